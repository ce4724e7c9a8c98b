/*
 * Checks how PermissionUtil asks for runtime permissions in a Robolectric activity. With the
 * rationale flag a dialog is shown first, and the system request only follows its positive button,
 * once per screen class. Permissions that are already granted are never asked for again.
 * checkSelfPermissions maps each PermissionType to its permission set, with the package name
 * filled into templated names. Each activity's shadow records the last permission request, and
 * that record is what the assertions read.
 */
package com.brisalio.acoustiguidemobile.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.data.PermissionUtil.PermissionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    /**
     * Three empty Activity subclasses give distinct screen classes, because the rationale is
     * remembered per screen class. A second MapScreen instance is asked directly, while TourScreen
     * still gets its own dialog.
     */
    public static class MapScreen extends Activity { }
    public static class TourScreen extends Activity { }
    public static class GrantedScreen extends Activity { }

    /**
     * The NearMe set the tests expect. The order matters, because assertArrayEquals compares
     * element by element.
     */
    private static final String[] NEAR_ME_API31 = {"android.permission.BLUETOOTH_SCAN", Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Builds and fully sets up a fresh activity of the given class and asks for NearMe with the
     * rationale flag. It returns what reached the system, which is null while the request waits on
     * a rationale dialog or when none was made.
     */
    private static PermissionsRequest request(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        PermissionUtil.requestPermissions(activity, PermissionType.NearMe, true);
        return shadowOf(activity).getLastRequestedPermission();
    }

    /**
     * Clicks the positive button of the newest dialog. It then idles the main looper, so the
     * system request posted by that click has run before the caller inspects the activity. The
     * dialog is returned so callers can compare identity.
     */
    private static AlertDialog dismissRationale() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rationaleIsShownOncePerScreenBeforeTheSystemIsAsked() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(MapScreen.class).setup().get();
        PermissionUtil.requestPermissions(activity, PermissionType.NearMe, true);

        // The system waits for the rationale dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.PERMISSION_RATIONALE_NEARME), shadowOf(dialog).getMessage().toString());
        // Null proves the system request is held back until the dialog is answered.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        dismissRationale();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(NEAR_ME_API31, asked.requestedPermissions);
        // The test pins the request code, so whatever handles the permission result must use the
        // same value.
        assertEquals(125, asked.requestCode);

        // The same screen is asked directly the next time; another screen gets its rationale.
        assertArrayEquals(NEAR_ME_API31, request(MapScreen.class).requestedPermissions);
        // assertSame shows that no new dialog was created for the second MapScreen.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // TourScreen is a new screen class, so its request is held behind a rationale and nothing
        // has reached the system yet.
        assertNull(request(TourScreen.class));
        // A different dialog instance confirms that TourScreen got its own rationale.
        assertTrue(dismissRationale() != dialog);

        // Without the flag, no rationale.
        Activity noRationale = Robolectric.buildActivity(GrantedScreen.class).setup().get();
        PermissionUtil.requestPermissions(noRationale, PermissionType.Camera, false);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(noRationale).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void nothingIsAskedWhenGranted() {
        // Granting to the application makes the permissions visible to every activity built
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEAR_ME_API31);
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        assertNull(request(GrantedScreen.class));
        // Comparing counts before and after, rather than expecting zero, shows that this request
        // added no dialog.
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void checksMapToApi31GroupsAndFillThePackageName() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PermissionUtil.checkSelfPermissions(app, PermissionType.NearMe));
        // The legacy Bluetooth permissions don't count from API 31 on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        // Wayfinding is still refused, because it needs the same scan permission as NearMe.
        assertFalse(PermissionUtil.checkSelfPermissions(app, PermissionType.Wayfinding));
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN");
        assertTrue(PermissionUtil.checkSelfPermissions(app, PermissionType.NearMe));
        assertTrue(PermissionUtil.checkSelfPermissions(app, PermissionType.Wayfinding));

        assertFalse(PermissionUtil.checkSelfPermissions(app, PermissionType.GCMNotifications));
        // The second name is built from the application's package name. Granting it this way shows
        // that checkSelfPermissions fills the package into that permission before checking it.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.RECEIVE", app.getPackageName() + ".permission.C2D_MESSAGE");
        assertTrue(PermissionUtil.checkSelfPermissions(app, PermissionType.GCMNotifications));
    }
}
