/*
 * Runs a wayfinding screen that loads a JSON config from the datastore and drives a
 * WayfindingManager once the wayfinding permissions are granted. The manager is recreated by
 * startSensors on resume or on a grant, and stopped on pause. Its listener callbacks switch a
 * ViewAnimator between child 0, which prompts for the first area, and child 1, which shows the
 * current area. They fill child 1 through update and turn a compass arrow. An action area launches
 * a tour, stop, web pages or advert from the button or automatically, and may finish the activity.
 * Settings come from the shared WayfindingConfig instance, which onCreate loads before it reads
 * it.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.acoustiguidemobile.theme.AMTheme;
import com.brisalio.acoustiguidemobile.theme.Theme;
import com.brisalio.acoustiguidemobile.theme.ThemedImageView;
import com.brisalio.acoustiguidemobile.theme.ThemedTextView;
import com.brisalio.autour.AutourApplication;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.dialogs.AGDialog;
import com.brisalio.autour.dialogs.AGDialogController;
import com.brisalio.autour.dialogs.AGMessageDialog;
import com.brisalio.pointme.model.action.Action;
import com.brisalio.pointme.model.action.LaunchAdvertAction;
import com.brisalio.pointme.model.action.LaunchStopAction;
import com.brisalio.pointme.model.action.LaunchTourAction;
import com.brisalio.pointme.model.action.LaunchWebAction;
import com.brisalio.pointme.model.area.ActionArea;
import com.brisalio.pointme.model.area.Area;
import com.brisalio.pointme.model.area.WayfindingArea;
import com.brisalio.pointme.model.satisfactionresult.SatisfactionResult;
import com.brisalio.pointme.wayfinding.WayfindingConfig;
import com.brisalio.pointme.wayfinding.WayfindingManager;
import com.brisalio.util.TristanLogger;
import com.brisalio.widget.AutourFileImageView;
import com.brisalio.widget.TristanImageView;

import java.io.File;

public class WayfindingActivity extends ActivityBase implements WayfindingManager.Listener {
    /**
     * Resolved through Datastore.getFile in onCreate; if no file is found there, the activity
     * finishes before any view is set up.
     */
    private static final String JSON_FILE = "assets/json/wayfinding-config.json";

    /**
     * Child 0 holds the prompt to find the first area and child 1 the in-area views;
     * onOutsideAllAreas and onAreaReached switch between them by these indexes.
     */
    ViewAnimator container;

    ThemedImageView headerBackButton;
    ThemedImageView headerAccessibilityButton;
    ThemedTextView headerTitle;

    ThemedTextView startTitle;

    AutourFileImageView inAreaImage;
    TristanImageView inAreaCompass;
    Button inAreaButton;
    ProgressBar inAreaLaunchingIndicator;
    ThemedTextView inAreaInstructionText;

    /**
     * Null until startSensors runs, which needs the wayfinding permissions; each call replaces it
     * with a new instance, and the button handler, update and the listener callbacks read it.
     */
    private WayfindingManager wayfindingManager;

    // ----------------------------------------------------------------------------------------------------
    // Android Activity Lifecycle Overrides
    // ----------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("WFACT", "onCreate ");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wayfinding);

        // Get references to the views in the activity
        container = findViewById(R.id.wayfinding_container);

        headerTitle = findViewById(R.id.wayfinding_header_title);
        headerBackButton = findViewById(R.id.wayfinding_header_button_back);
        headerAccessibilityButton = findViewById(R.id.wayfinding_header_button_accessibility);

        startTitle = findViewById(R.id.wayfinding_start_title);

        inAreaImage = findViewById(R.id.wayfinding_in_area_image);
        inAreaCompass = findViewById(R.id.wayfinding_in_area_arrow);
        inAreaButton = findViewById(R.id.wayfinding_in_area_button);
        inAreaLaunchingIndicator = findViewById(R.id.wayfinding_in_area_launching_indicator);
        inAreaInstructionText = findViewById(R.id.wayfinding_in_area_instruction);

        // Load the wayfinding-config file from its location in the datastore
        File jsonFile = Datastore.getFile(JSON_FILE);
        // A null result and a path that does not exist both end the activity here.
        if (jsonFile == null || !jsonFile.exists()) {
            Log.d("WFACT", "Could not find Wayfinding config file at: " + JSON_FILE);
            finish();
            // Nothing is loaded, so the setup below would read preferences that do not exist yet.
            return;
        } else
            try {
                // A failure while loading is only printed, so onCreate goes on and reads whatever
                // WayfindingConfig.getInstance returns.
                WayfindingConfig.load(getApplicationContext(), jsonFile);
            } catch(Exception e) {
                e.printStackTrace();
            }

        // Set up animations for the container, which may animate between a state
        // that prompts the user to enter a wayfinding area, and a state that provides
        // instructions in the wayfinding area.
        AlphaAnimation inAnim = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last 250 ms, so a switch between the two children cross-fades.
        inAnim.setDuration(250);
        AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.0f);
        outAnim.setDuration(250);
        container.setInAnimation(inAnim);
        container.setOutAnimation(outAnim);

        // Set click listeners for the header back and accessibility buttons
        headerBackButton.setOnClickListener(v -> finish());
        // The toggle changes the shared setting; update(false) then redraws the icon, text and
        // map, and the compass picks up the other goal direction at its next azimuth callback.
        headerAccessibilityButton.setOnClickListener(v -> {
            WayfindingConfig.getInstance().toggleAccessibility();
            update(false);
        });

        // Set click listener for the "in area"'s launch button.
        inAreaButton.setOnClickListener(v -> {
            // Clicks before a manager exists, or while the current area is not an ActionArea, do
            // nothing.
            if (wayfindingManager != null) {
                Area area = wayfindingManager.getCurrentArea();
                if (area instanceof ActionArea) {
                    ActionArea actionArea = (ActionArea) area;
                    // Launching the action may also end wayfinding if "launchingThisActionEndsWayfinding" is set
                    launchAction(actionArea.getAction(), actionArea.isLaunchingThisActionEndsWayfinding());
                }
            }
        });

        // Set the text of the "looking" area to the appropriate value from the wayfinding-config JSON
        startTitle.setText(WayfindingConfig.getInstance().getLookingForFirstAreaText());
        // Update the state of the accessibility button icon based on the current accessibility setting
        headerAccessibilityButton.setImageResource(WayfindingConfig.getInstance().isAccessibility() ? R.drawable.header_icon_accessibility_on : R.drawable.header_icon_accessibility_off);

        // Check for the wayfinding permissions and request them if missing
        if (!PermissionUtil.checkSelfPermissions(this, PermissionUtil.PermissionType.Wayfinding)) {
            // The answer arrives in onRequestPermissionsResult, which starts the sensors when
            // every permission is granted.
            PermissionUtil.requestPermissions(this, PermissionUtil.PermissionType.Wayfinding, false);
        }

        // The launch button's background is built in code from the current theme rather than taken
        // from the layout.
        buttonThemingFix();
    }

    /**
     * Builds the launch button background from the theme's dialog_new_button colours: one rounded
     * rectangle with a 16-pixel corner radius for the pressed state and one for every other state.
     */
    private void buttonThemingFix() {
        Theme theme = AMTheme.getCurrentTheme();
        Theme.Themable themable = theme.getThemable("", "dialog_new_button");

        int normalColorInt = themable.color.get("button_background");
        int pressedColorInt = themable.color.get("button_background_pressed");

        PaintDrawable normal = new PaintDrawable(normalColorInt);
        normal.setCornerRadius(16f);

        PaintDrawable pressed = new PaintDrawable(pressedColorInt);
        pressed.setCornerRadius(16f);

        // StateListDrawable uses the first entry whose state set matches. The empty set matches
        // every state, so the normal drawable is added after the pressed one, or the pressed one
        // would never be chosen.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[] { }, normal);

        inAreaButton.setBackground(states);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the config flag and a running manager are needed; any other key, or these keys when
        // the flag is off, go to the default handling.
        if (WayfindingConfig.getInstance().isTriggerAreasWithVolumeButtons() && wayfindingManager != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // Volume up and down step through the areas by hand when the config enables it,
                // once the manager runs. Consuming the key also stops the volume from changing.
                wayfindingManager.triggerNextArea();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                wayfindingManager.triggerPreviousArea();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("WFACT", "onResume ");

        // Without the permissions nothing starts here; the grant path in
        // onRequestPermissionsResult starts the sensors instead.
        if (PermissionUtil.checkSelfPermissions(this, PermissionUtil.PermissionType.Wayfinding))
            startSensors();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("WFACT", "onPause ");

        // Pairs with onResume, so the compass and motion listening stops while the activity is not
        // in front.
        if (PermissionUtil.checkSelfPermissions(this, PermissionUtil.PermissionType.Wayfinding))
            stopSensors();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        Log.d("WFACT", "onRequestPermissionsResult ");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the wayfinding request code is handled; any other result goes only to the
        // superclass.
        if (requestCode == PermissionUtil.PermissionType.Wayfinding.getCode()) {
            // If request is cancelled, the result arrays are empty.
            boolean allGranted = grantResults.length > 0;
            // Any denied entry makes allGranted false, and so does an empty result array.
            for (int result : grantResults)
                allGranted = allGranted && (result == PackageManager.PERMISSION_GRANTED);

            if (!allGranted) {
                // With a permission missing wayfinding cannot run, so dismissing this dialog ends
                // the activity.
                AGMessageDialog agMessageDialog = new AGMessageDialog(
                        getString(R.string.CRITICAL_PERMISSIONS_ARE_MISSING_MESSAGE_TITLE),
                        getString(R.string.CRITICAL_PERMISSIONS_ARE_MISSING_MESSAGE),
                        getString(R.string.button_ok));
                agMessageDialog.addListener(new AGDialog.Listener() {

                    @Override
                    public void onDialogChanged(AGDialog dialog) {

                    }

                    @Override
                    public void onDialogDismissed(AGDialog dialog) {
                        finish();
                    }
                });
                AGDialogController.presentDialog(agMessageDialog);
            } else {
                // If onResume also starts the sensors, startSensors stops the running manager
                // before creating the next one.
                startSensors();
            }
        }
    }


    // ----------------------------------------------------------------------------------------------------
    // Start/Stop Listening for Compass and Motion Events
    // ----------------------------------------------------------------------------------------------------
    private void startSensors() {
        // Stopping a running manager before replacing it keeps it from running on alongside the
        // new instance.
        if (wayfindingManager != null && wayfindingManager.isRunning()) {
            wayfindingManager.stop();
        }

        wayfindingManager = new WayfindingManager();
        wayfindingManager.addListener(this);
        // The manager gets the application context and the API key from the app configuration.
        wayfindingManager.start(getApplicationContext(), AutourApplication.getInstance().getApp().getConfig().getVideoSyncPointMeAPIKey());
    }

    /**
     * The instance is kept after stopping; the next startSensors call replaces it.
     */
    private void stopSensors() {
        if (wayfindingManager != null) {
            wayfindingManager.stop();
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // Utility Methods
    // ----------------------------------------------------------------------------------------------------
    private void update(boolean isLaunching) {
        WayfindingConfig config = WayfindingConfig.getInstance();
        boolean isAccessibility = config.isAccessibility();

        headerAccessibilityButton.setImageResource(isAccessibility ? R.drawable.header_icon_accessibility_on : R.drawable.header_icon_accessibility_off);

        inAreaCompass.setVisibility(View.INVISIBLE);
        inAreaButton.setVisibility(View.INVISIBLE);
        // Sets the same visibility again as the line above.
        inAreaButton.setVisibility(View.INVISIBLE);
        inAreaLaunchingIndicator.setVisibility(View.INVISIBLE);

        // No manager runs before the permissions are granted, so there is no area yet.
        Area area = wayfindingManager != null ? wayfindingManager.getCurrentArea() : null;

        if (area != null) {
            if ( area instanceof ActionArea) {
                ActionArea actionArea = (ActionArea) area;

                if (isLaunching) {
                    inAreaLaunchingIndicator.setVisibility(View.VISIBLE);
                } else {
                    inAreaButton.setVisibility(View.VISIBLE);
                }

                inAreaInstructionText.setText(actionArea.getActionDescription());
                inAreaImage.setFile(Datastore.get_file(actionArea.getActionImageFilePath()));

            } else if (area instanceof  WayfindingArea) {
                WayfindingArea wayfindingArea = (WayfindingArea) area;

                inAreaCompass.setVisibility(View.VISIBLE);

                if (isAccessibility) {
                    inAreaInstructionText.setText(wayfindingArea.getInstructionTextAccessibility());
                    inAreaImage.setFile(Datastore.get_file(wayfindingArea.getMapImageFilePathAccessibility()));
                } else {
                    inAreaInstructionText.setText(wayfindingArea.getInstructionText());
                    inAreaImage.setFile(Datastore.get_file(wayfindingArea.getMapImageFilePath()));
                }
            }
        }
    }

    /**
     * Chooses what to start by the action's runtime type; a type that matches none of the four
     * starts nothing but can still finish the activity. Any exception is logged with the action,
     * and the finish step is then skipped because it sits inside the try.
     */
    private void launchAction(Action action, boolean isWayfindingEnding) {
        try {
            if (action instanceof LaunchTourAction) {
                LaunchTourAction launchTourAction = (LaunchTourAction)action;
                HomeActivity.goToTourActivity(this, launchTourAction.getTourId());

            } else if (action instanceof LaunchStopAction) {
                LaunchStopAction launchStopAction = (LaunchStopAction)action;
                HomeActivity.goToStop(this, launchStopAction.getStopId(), null, launchStopAction.isAutoplay());

            } else if (action instanceof LaunchWebAction) {
                LaunchWebAction launchWebAction = (LaunchWebAction)action;
                // One HtmlActivity is started per URL, in the order getUrls returns them.
                for (String url: launchWebAction.getUrls()) {
                    HtmlActivity.start(this, "", url, HtmlActivity.Style.FullControls, null, null);
                }

            } else if (action instanceof LaunchAdvertAction) {
                LaunchAdvertAction launchAdvertAction = (LaunchAdvertAction)action;
                HtmlActivity.start(this, "", launchAdvertAction.getCurrentAdvert().getUrl(), HtmlActivity.Style.FullControls, null, null);
            }

            if (isWayfindingEnding) {
                finish();
            }

        } catch (Exception e) {
            TristanLogger.error(e, "Error parsing 'action' string from Area. '" + action + "'");
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // WayfindingManager.Listener Implementation
    // ----------------------------------------------------------------------------------------------------
    @Override
    public void onNewCompassAzimuth(float azimuth) {
        // Turns the arrow by the goal direction minus the device heading. For example, an azimuth
        // of 90 and a goal of 30 give a rotation of -60; a missing goal counts as 0, so the
        // rotation is just the negated azimuth. Areas that are not WayfindingAreas leave the arrow
        // as it is.
        Area area = wayfindingManager.getCurrentArea();
        if (area instanceof  WayfindingArea) {
            WayfindingArea wayfindingArea = (WayfindingArea) area;
            int direction = 0;
            // The goal direction follows the same accessibility setting that update uses for the
            // text and map.
            if (WayfindingConfig.getInstance().isAccessibility()) {

                if (wayfindingArea.getGoalCompassDirectionAccessibility() != null) {
                    direction = wayfindingArea.getGoalCompassDirectionAccessibility();
                }
            } else {
                if (wayfindingArea.getGoalCompassDirection() != null) {
                    direction = wayfindingArea.getGoalCompassDirection();
                }
            }
            inAreaCompass.setRotation(-azimuth + direction);
        }
    }

    @Override
    public void onCompassAccuracyChanged(int accuracy) {
        Log.d("WFACT", "onAccuracyChanged " + accuracy);
    }

    @Override
    public void onDeviceOrientationChanged(boolean isFlatOnTable) {
        Log.d("WFACT", "onDeviceOrientationChanged " + isFlatOnTable);
    }

    @Override
    public void onOutsideAllAreas() {
        Log.d("WFACT", "onOutsideAllAreas ");

        // The switch is skipped when child 0 is already shown.
        if (container.getDisplayedChild() != 0)
            container.setDisplayedChild(0);
    }

    @Override
    public void onAreaReached(Area area, final boolean launchEvenWithPhoneInPocket) {
        Log.d("WFACT", "onAreaReached " + area.getId() + " isTypeActionAndShouldLaunch?" + launchEvenWithPhoneInPocket);
        // The flag controls two things: update shows the spinner instead of the button, and the
        // delayed task below launches the action.
        update(launchEvenWithPhoneInPocket);
        container.setDisplayedChild(1);
        if (area instanceof ActionArea) {
            ActionArea actionArea = (ActionArea)area;
            // The action starts 100 ms after child 1 is shown; without the flag the user launches
            // it with the button.
            new Handler().postDelayed(() -> {
                if (launchEvenWithPhoneInPocket) {
                    launchAction(actionArea.getAction(), actionArea.isLaunchingThisActionEndsWayfinding());
                }
            }, 100L);
        }
    }

    /**
     * Left empty, so these checks have no effect on the screen.
     */
    @Override
    public void checkingWhetherPotentialAreaReached(Area potentialArea, SatisfactionResult satisfactionResult) {

    }
}
