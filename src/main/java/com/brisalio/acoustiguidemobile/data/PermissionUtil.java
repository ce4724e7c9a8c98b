/*
 * Maps feature-level permission groups to Android permission names and request codes, checks
 * whether every permission in a group is granted, and requests a group, optionally after a
 * rationale dialog. Every public entry point first passes the type through ensurePermissionType,
 * so on API 31 and later NearMe and Wayfinding use their BLUETOOTH_SCAN variants. Names holding
 * the package placeholder get the app's package name put in before they are checked or requested.
 * Whether the rationale was shown is stored per activity class name plus type name, so each screen
 * and type pair shows it at most once.
 */
package com.brisalio.acoustiguidemobile.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisalio.acoustiguidemobile.S;
import com.brisalio.autour.Autour;
import com.brisalio.autour.dialogs.AGDialog;
import com.brisalio.autour.dialogs.AGDialogController;
import com.brisalio.autour.dialogs.AGMessageDialog;
import com.brisalio.util.Preferences;

public class PermissionUtil {
    // PERMISSION INFO
    public static final String PACKAGE_NAME_PLACEHOLDER = "[apppackagename]";

    public enum PermissionType {
        Camera(122, "", Manifest.permission.CAMERA),
        GoogleMap(123,"", "com.google.android.providers.gsf.permission.READ_GSERVICES"),
        OnlineMapOrGPS(124, "", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),  //either map(coarse location) or wayfinding GPS(fine location)
        /**
         * NearMe and NearMe_API31 share code 125, and both Wayfinding entries share 129, so
         * results arrive under the same code whichever variant was requested.
         */
        NearMe(125, S.PERMISSION_RATIONALE_NEARME(), Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION),
        NearMe_API31(125, S.PERMISSION_RATIONALE_NEARME(), "android.permission.BLUETOOTH_SCAN", Manifest.permission.ACCESS_FINE_LOCATION),
        /**
         * The second name keeps the placeholder here; it is replaced with the real package name
         * only when checked or requested.
         */
        GCMNotifications(126, "", "com.google.android.c2dm.permission.RECEIVE", PACKAGE_NAME_PLACEHOLDER + ".permission.C2D_MESSAGE"),
        Alerts(127, "", "android.permission.BROADCAST_STICKY"),
        NFC(128, "", Manifest.permission.NFC),
        Wayfinding(129, "", Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION),
        Wayfinding_API31(129, "", "android.permission.BLUETOOTH_SCAN", Manifest.permission.ACCESS_FINE_LOCATION);

        private final int code;
        private final String rationale;
        private final String[] permissions;

        PermissionType(int code, String rationale, String... permissions) {
            this.code = code;
            this.rationale = rationale;
            this.permissions = permissions;
        }

        public int getCode() {
            return code;
        }

        public String getRationale() {
            return rationale;
        }

        public String[] getPermissions() {
            return permissions;
        }
    }

    interface Prefs {
        boolean isAlreadyBeenShown(boolean defaultValue, String name);
        void setAlreadyBeenShown(boolean value, String name);
    }

    /**
     * Backs the rationale-shown flags; each flag is looked up by a string name, defaulting to
     * false when never stored.
     */
    private static final Prefs prefs = Preferences.create(Prefs.class, Autour.getAndroidApplication());

    /**
     * On API 31 or later, NearMe becomes NearMe_API31 and Wayfinding becomes Wayfinding_API31;
     * every other type, and every type on older versions, is returned unchanged.
     */
    private static PermissionType ensurePermissionType(PermissionType permissionType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            switch (permissionType) {
                case NearMe:
                    return PermissionType.NearMe_API31;
                case Wayfinding:
                    return PermissionType.Wayfinding_API31;
            }
        }
        return permissionType;
    }

    public static boolean checkSelfPermissions(Context context, PermissionType permissionType) {
        boolean isGranted = true;

        //Dynamic call for API 31 bluetooth permission
        permissionType = ensurePermissionType(permissionType);

        String[] permissions = permissionType.getPermissions();
        // All-or-nothing: the loop stops at the first permission not granted, and a type with no
        // permissions counts as granted.
        for (String permission : permissions) {
            if (permission.contains(PACKAGE_NAME_PLACEHOLDER)) {
                permission = permission.replace(PACKAGE_NAME_PLACEHOLDER, context.getPackageName());
            }

            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }

        return isGranted;
    }

    public static void requestPermissions(final Activity context, PermissionType permissionType, boolean showAlertIfRationale) {
        //Dynamic call for API 31 bluetooth permission
        permissionType = ensurePermissionType(permissionType);

        // The system is asked for the permission names with the app's package name in place.
        final String[] permissions = permissionType.getPermissions().clone();
        // Writing into the clone leaves the enum's shared array untouched, so later calls still
        // find and replace the placeholder.
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].replace(PACKAGE_NAME_PLACEHOLDER, context.getPackageName());
        }

        // When every permission is already granted, nothing is shown or requested.
        if (!hasPermission(context, permissionType)) {
            // The key uses the mapped type, so on API 31 an activity named MainActivity asking for
            // NearMe stores "MainActivityNearMe_API31".
            if (AMConfig.shouldShowPermissionRationaleMessages() && showAlertIfRationale && !prefs.isAlreadyBeenShown(false, context.getClass().getSimpleName() + permissionType.name())) {
                // Remember that the rationale was shown for this screen and permission type.
                prefs.setAlreadyBeenShown(true, context.getClass().getSimpleName() + permissionType.name());

                // We are displaying a custom dialog.
                // Present the system permission explanation.
                // When it is dismissed, proceed with the system permission request.
                final PermissionType finalPermissionType = permissionType;
                // Only the NearMe entries carry rationale text; the other types pass an empty
                // string.
                AGDialog dialog = new AGMessageDialog(null, permissionType.getRationale(), S.PROCEED());
                dialog.addListener(new AGDialog.Listener() {
                    @Override public void onDialogChanged(AGDialog changedDialog) { }
                    @Override public void onDialogDismissed(AGDialog finishedDialog) {
                        // The system request starts only once the dialog is dismissed, so it never
                        // overlaps the rationale.
                        ActivityCompat.requestPermissions(context, permissions, finalPermissionType.getCode());
                    }
                });
                AGDialogController.presentDialog(dialog);
            }
            else {
                // Used when rationales are turned off, not wanted by the caller, or already shown
                // for this key.
                ActivityCompat.requestPermissions(context, permissions, permissionType.getCode());
            }
        }
    }

    /**
     * Same all-or-nothing check as checkSelfPermissions, run against the mapped type, with the
     * package name in place of the placeholder.
     */
    private static boolean hasPermission(Activity context, PermissionType permissionType) {
        //Dynamic call for API 31 bluetooth permission
        permissionType = ensurePermissionType(permissionType);

        for (String permission : permissionType.getPermissions()) {
            // Uses ContextCompat.checkSelfPermission against the activity, where
            // checkSelfPermissions uses the context's checkCallingOrSelfPermission.
            if (ContextCompat.checkSelfPermission(context, permission.replace(PACKAGE_NAME_PLACEHOLDER, context.getPackageName())) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
