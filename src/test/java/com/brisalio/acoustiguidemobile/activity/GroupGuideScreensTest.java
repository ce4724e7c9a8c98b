/*
 * Drives the group guide transmitter and receiver screens against RTXServiceAPI. The test reads
 * and feeds that API's static state directly: the bound context, radio configuration, last sent
 * command and received commands. The GroupGuideManager and AudioController singletons outlive each
 * test. @Before marks the device as a rental, and @After switches the guide off, stops the
 * service, removes listeners, unloads the player and resets the radio so nothing carries into the
 * next test. Time moves only when idleFor advances the paused main looper, which lets each test
 * check the radio before and after a given delay.
 */
package com.brisalio.acoustiguidemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.autour.db.Datastore;
import com.brisalio.component.AudioController;
import com.medercommtech.smartguide.rtxserviceapi.RTXMode;
import com.medercommtech.smartguide.rtxserviceapi.RTXServiceAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupGuideScreensTest {
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
    /**
     * A shared singleton: whatever one test sets on it stays until resetGroupGuide undoes it.
     */
    private final GroupGuideManager manager = GroupGuideManager.get();

    @Before
    public void rentalDevice() throws IOException {
        writeContent(true);
        // As on a device, Spinner.setSelection tells the listener only of a changed selection
        System.setProperty(REAL_SPINNER, "true");
    }

    @After
    public void resetGroupGuide() {
        manager.setMode(GroupGuideManager.GroupGuideMode.OFF);
        // Runs after the mode is switched off; the idle that follows lets the stop's posted tasks
        // run while the listeners they notify are still attached.
        manager.stopService(true);
        idleFor(0);
        manager.removeAllListeners();
        AudioController.get().unloadPlayer();
        RTXServiceAPI.resetRadio();
        System.clearProperty(REAL_SPINNER);
    }

    // ------------------------------------------------------------------------------- transmitter
    @Test
    public void transmitterShowsTheConfigurationOnceTheRadioIsReady() {
        GroupGuideTransmitterActivity screen = transmitter();
        // The screen itself is the radio API's Context
        assertSame(screen, RTXServiceAPI.getBoundContext());
        // A hidden loading screen and a fully opaque start button mean the screen treats the radio
        // as ready.
        assertEquals(View.GONE, screen.loadingScreen.getVisibility());
        assertEquals(1f, screen.startStopServiceButton.getAlpha(), 0f);

        manager.setChannel(12);
        manager.setNoiseGate(true);
        manager.setMicrophoneSensitivity(3);
        // The setters reach the screen through posted tasks, so the views change only after this
        // idle.
        idleFor(0);
        assertEquals("12", screen.channelNumber.getText().toString());
        assertTrue(screen.noiseGateSwitch.isChecked());
        // Sensitivity 3 shows as spinner position 2, so the spinner's positions run one below the
        // manager's values.
        assertEquals(2, screen.sensitivitySpinner.getSelectedItemPosition());
    }

    @Test
    public void transmitterStartsMutedTogglesTheHeartbeatAndStops() {
        // With overlay permission granted, the start goes on to the floating widget; the test at
        // the end of this group covers the refusal.
        ShadowSettings.setCanDrawOverlays(true);
        GroupGuideTransmitterActivity screen = transmitter();
        screen.startStopServiceButton.performClick();
        idleFor(0);
        // Starting leaves the screen to the floating widget
        assertTrue(screen.isFinishing());
        assertEquals(RTXMode.SPEAK_INTERNAL_MIC, radioMode());
        // After one second of clock time the muted heartbeat has been sent: the last command
        // begins with 'M'.
        idleFor(1000);
        assertEquals('M', lastSent());

        // Each toggle sends its state at once: 'T' while transmitting, 'M' while muted.
        manager.transmitterToggleMute();
        idleFor(0);
        assertEquals('T', lastSent());
        manager.transmitterToggleMute();
        idleFor(0);
        assertEquals('M', lastSent());

        screen.startStopServiceButton.performClick();
        idleFor(0);
        assertEquals(RTXMode.NONE, radioMode());
    }

    @Test
    public void aStopLaunchedWhileTransmittingMutesAndIsSentAgainUnlessMutingFails() {
        ShadowSettings.setCanDrawOverlays(true);
        transmitter().startStopServiceButton.performClick();
        manager.transmitterToggleMute();
        idleFor(0);
        // The command is "L" followed by the stop id, and launching a stop while transmitting
        // switches the manager to TRANSMITTER_MUTED.
        manager.notifyStopLaunched(42);
        assertEquals("L42", new String(RTXServiceAPI.getLastSentCommand(), StandardCharsets.US_ASCII));
        assertEquals(GroupGuideManager.GroupGuideMode.TRANSMITTER_MUTED, manager.getMode());
        // Sent again after the muted heartbeat
        idleFor(50);
        assertEquals("L42", new String(RTXServiceAPI.getLastSentCommand(), StandardCharsets.US_ASCII));

        // Once the service is gone the mute fails: the manager still reads transmitting, and
        // nothing is left to send the command again.
        manager.transmitterToggleMute();
        // Stopping the service after the toggle is what makes the next mute fail.
        manager.stopService(false);
        idleFor(0);
        manager.notifyStopLaunched(43);
        idleFor(1000);
        // A next scheduled time of Duration.ZERO means nothing is queued on the main looper, so no
        // resend is pending.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void transmitterWithoutOverlayPermissionOpensItsSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        GroupGuideTransmitterActivity screen = transmitter();
        screen.startStopServiceButton.performClick();
        idleFor(0);
        // The overlay setting is opened for a result, and the radio stays NONE because the service
        // never started.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals(RTXMode.NONE, radioMode());
    }

    // ---------------------------------------------------------------------------------- receiver
    @Test
    public void receiverAppliesTheIntentChannelThenTheOnePicked() {
        // Non-automatic: the screen stays open and applies the intent's channel, here 7, to the
        // radio.
        GroupGuideReceiverActivity screen = receiver(7, false).get();
        assertSame(screen, RTXServiceAPI.getBoundContext());
        assertEquals(View.GONE, screen.loadingScreen.getVisibility());
        assertEquals(7, RTXServiceAPI.getRadioConfiguration().getRtxChannel());
        assertEquals("7", screen.channelNumber.getText().toString());

        screen.channelNumber.performClick();
        // Item 4 is the fifth entry and sets channel 5, so the list starts at channel 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idleFor(0);
        assertEquals(5, RTXServiceAPI.getRadioConfiguration().getRtxChannel());
        assertEquals("5", screen.channelNumber.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void receiverBeepsThenLeavesTheRadioListeningForCommands() {
        // MediaInfo(200, 0) gives every player a 200 ms duration and no preparation delay, so the
        // beep ends quickly.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<GroupGuideReceiverActivity> screen = receiver(3, true);
        assertTrue(AudioController.get().isPlaying());
        // The radio is still NONE while the beep plays; it is configured only afterwards.
        assertEquals(RTXMode.NONE, radioMode());

        untilFinished(screen);
        assertTrue(screen.get().isFinishing());
        // Once it finishes, the automatic receiver leaves the radio listening for commands on the
        // intent's channel 3.
        assertEquals(RTXMode.COMMAND_RECEIVE, radioMode());
        assertEquals(3, RTXServiceAPI.getRadioConfiguration().getRtxChannel());
    }

    @Test
    public void receiverShowsTheGuideUntilMutedOrTimedOut() {
        AMExoPlayerActivity front = receiving();
        // Audio is playing beforehand, so the test can show that the guide's speech pauses it.
        AudioController.get().loadPlayer(front, R.raw.beep);
        AudioController.get().startPlayer();

        // 'T' opens the guide dialog, pauses other audio and switches the radio to the front
        // speaker; the test's 'M' closes it and returns the radio to command listening.
        receive("T PAYLOAD");
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guide.isShowing());
        assertFalse(AudioController.get().isPlaying());
        assertEquals(RTXMode.LISTEN_SPEAKER_FRONT, radioMode());

        receive("M PAYLOAD");
        assertFalse(guide.isShowing());
        assertEquals(RTXMode.COMMAND_RECEIVE, radioMode());

        // A lone 'T' with no follow-up still has the speaker on after 4000 ms and is back to
        // commands by 5000 ms, so silence times out between 4 and 5 seconds.
        receive("T");
        idleFor(4000);
        assertEquals(RTXMode.LISTEN_SPEAKER_FRONT, radioMode());
        idleFor(1000);
        assertEquals(RTXMode.COMMAND_RECEIVE, radioMode());
    }

    @Test
    public void receiverOpensAndClosesTheGuidesStop() {
        AMExoPlayerActivity front = receiving();

        receive("L42");
        // The started activity is read from the player screen in front, which is where the
        // receiver opens stops.
        Intent stop = shadowOf(front).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(42L, stop.getLongExtra(StopActivity.EXTRA_STOPID, 0));

        receive("C42");
        // 'C' with the same stop id returns to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        Intent home = shadowOf(front).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // ---------------------------------------------------------------------------------- refusal
    @Test
    public void bothScreensCloseOnADeviceThatIsNotARental() throws IOException {
        // Overwrites the rental content from @Before before any screen is built.
        writeContent(false);
        assertTrue(Robolectric.buildActivity(GroupGuideTransmitterActivity.class).setup().get().isFinishing());
        // Both screens finish during setup, the toast explains why, and neither the service nor
        // the radio is started.
        assertTrue(receiver(1, true).get().isFinishing());
        assertEquals("Not enough permissions to run Group Guide", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isServiceReady());
        assertEquals(RTXMode.NONE, radioMode());
    }

    // ----------------------------------------------------------------------------------- helpers
    private static void writeContent(boolean rental) throws IOException {
        // The file holds only the device's rental flag, so no tours or stops exist in these tests.
        File file = Datastore.getFile(Datastore.CONTENT_FILE);
        file.getParentFile().mkdirs();
        // For example, rental true writes {"device":{"rental":true}}.
        Files.write(file.toPath(), ("{\"device\":{\"rental\":" + rental + "}}").getBytes(StandardCharsets.UTF_8));
        // Without the reload the Datastore would keep the content it read earlier.
        Datastore.reload();
    }

    private static GroupGuideTransmitterActivity transmitter() {
        GroupGuideTransmitterActivity screen = Robolectric.buildActivity(GroupGuideTransmitterActivity.class).setup().get();
        // Runs the binding tasks posted during setup, so callers see the screen after the radio is
        // ready.
        idleFor(0);
        return screen;
    }

    private static ActivityController<GroupGuideReceiverActivity> receiver(int channel, boolean automatic) {
        // EXTRA_CHANNEL sets the radio channel, and EXTRA_AUTOMATIC chooses between the
        // beep-then-finish flow and the manual channel picker.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("EXTRA_CHANNEL", channel).putExtra("EXTRA_AUTOMATIC", automatic);
        // Returns the controller rather than the activity so tests can drive pause and finish.
        ActivityController<GroupGuideReceiverActivity> screen = Robolectric.buildActivity(GroupGuideReceiverActivity.class, intent).setup();
        idleFor(0);
        return screen;
    }

    /**
     * Runs the automatic receiver to its end, closes it and puts a player screen in front.
     */
    private static AMExoPlayerActivity receiving() {
        // A 200 ms beep keeps the automatic run short.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<GroupGuideReceiverActivity> screen = receiver(1, true);
        untilFinished(screen);
        // Stopping and destroying the finished receiver leaves the player screen built next as the
        // front activity that received commands act on.
        screen.stop().destroy();
        return Robolectric.buildActivity(AMExoPlayerActivity.class).setup().get();
    }

    /**
     * Runs the main looper task by task until the screen finishes, then pauses it as the system
     * would: the finishing receiver mutes on every configuration report until it no longer hears
     * them, so idling through would never end.
     */
    private static void untilFinished(ActivityController<?> screen) {
        // The 100-task cap ends the loop even if the screen never finishes.
        for (int task = 0; task < 100 && !screen.get().isFinishing(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Pausing here stops the mute-on-report loop that the javadoc describes.
        screen.pause();
    }

    /**
     * The guide's command reaches the radio and is handled now, before any clock advance.
     */
    private static void receive(String command) {
        // Commands are plain ASCII letters and digits, so "L42" arrives as three bytes.
        RTXServiceAPI.receiveCommand(command.getBytes(StandardCharsets.UTF_8));
        idleFor(0);
    }

    private static RTXMode radioMode() {
        return RTXServiceAPI.getRadioConfiguration().getRtxMode();
    }

    private static char lastSent() {
        // Only the first byte is read: the command letter, such as 'M' or 'T'.
        return (char) RTXServiceAPI.getLastSentCommand()[0];
    }

    private static void idleFor(long millis) {
        // Advances the paused looper's clock by the given time and runs every task due by then; 0
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
