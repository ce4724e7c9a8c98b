package com.brisalio.acoustiguidemobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.brisalio.acoustiguidemobile.activity.AdminOptionsActivity;
import com.brisalio.acoustiguidemobile.activity.AntiTheftAlarmActivity;
import com.brisalio.acoustiguidemobile.activity.GroupGuideReceiverActivity;
import com.brisalio.acoustiguidemobile.activity.GroupGuideTransmitterActivity;
import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.autour.db.Datastore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ForegroundNFCManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowNfcAdapter nfc;

    // The manager keeps the adapter of the application it was made in: each test makes its own.
    @Before
    @After
    public void forgetManager() throws Exception {
        // Reads the private static field "mInstance"; renaming that field makes every test fail
        // here with NoSuchFieldException.
        Field instance = ForegroundNFCManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The receiver is null because the field is static, and setting it to null forces the next
        // get to build a new manager.
        instance.set(null, null);
    }

    // NFC hardware, switched on; the manifest's NFC permission is granted at install
    @Before
    public void nfcOn() {
        // Grants the NFC permission and enables the NFC feature flag on the package manager.
        shadowOf(app).grantPermissions(Manifest.permission.NFC);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        nfc = shadowOf(NfcAdapter.getDefaultAdapter(app));
        // The shadow is kept so the tests can see which activity has foreground dispatch enabled
        // or disabled.
        nfc.setEnabled(true);
    }

    private static Intent tag(String uri) {
        // Carries only the action and the URI, with no NDEF message extras, so the URI alone
        // decides what the tag does.
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(uri));
    }

    private static Intent deliver(ActivityController<? extends Activity> screen, Intent intent) {
        screen.newIntent(intent);
        // Returns null when the tag started nothing. The call also removes the intent, so
        // consecutive deliveries are checked one at a time.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheGroupGuideScreensAndTheAdminOptions() throws Exception {
        // Group Guide runs only on a rental device
        File content = Datastore.getFile(Datastore.CONTENT_FILE);
        content.getParentFile().mkdirs();
        // A content file marking the device as a rental one, which the Group Guide routes require.
        Files.write(content.toPath(), "{\"device\": {\"rental\": true}}".getBytes(StandardCharsets.UTF_8));
        Datastore.reload();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

        // The query parameters channel=5 and automatic=true must become the EXTRA_CHANNEL and
        // EXTRA_AUTOMATIC extras.
        Intent receiver = deliver(home, tag("am://group.guide/receiver?channel=5&automatic=true"));
        assertEquals(GroupGuideReceiverActivity.class.getName(), receiver.getComponent().getClassName());
        assertEquals(5, receiver.getIntExtra("EXTRA_CHANNEL", 0));
        assertTrue(receiver.getBooleanExtra("EXTRA_AUTOMATIC", false));
        Intent transmitter = deliver(home, tag("am://group.guide/transmitter"));
        assertEquals(GroupGuideTransmitterActivity.class.getName(), transmitter.getComponent().getClassName());
        Intent admin = deliver(home, tag("am://admin.options/launch"));
        assertEquals(AdminOptionsActivity.class.getName(), admin.getComponent().getClassName());

        // a tag that launches the home screen is read too
        home = Robolectric.buildActivity(HomeActivity.class, tag("am://admin.options/launch")).setup();
        // Here the tag is the intent that launches the screen, so it is handled during setup
        // rather than through onNewIntent.
        admin = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AdminOptionsActivity.class.getName(), admin.getComponent().getClassName());
    }

    @Test
    public void otherScreensTagsAndOtherIntentsDoNothing() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the anti-theft tag belongs to the alarm screen; no rental device, no Group Guide
        assertNull(deliver(home, tag("am://anti.theft/deactivate")));
        // Without the rental content file, the transmitter tag starts nothing.
        assertNull(deliver(home, tag("am://group.guide/transmitter")));
        // The same admin URI under ACTION_VIEW starts nothing, so only NDEF_DISCOVERED intents are
        // acted on.
        assertNull(deliver(home, new Intent(Intent.ACTION_VIEW, Uri.parse("am://admin.options/launch"))));
    }

    @Test
    public void antiTheftTagStopsTheAlarmAndClosesItsScreen() {
        // Gives every shadow media player a 500 ms duration so the alarm sound can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<AntiTheftAlarmActivity> alarm = Robolectric.buildActivity(AntiTheftAlarmActivity.class).setup();
        // The alarm screen's sound, taken from the AntiTheftManager singleton.
        MediaPlayer sound = AntiTheftManager.get().alarm;
        assertTrue(sound.isPlaying());

        // A tag meant for another route starts nothing on the alarm screen and leaves the alarm
        // sounding.
        assertNull(deliver(alarm, tag("am://admin.options/launch")));
        assertTrue(sound.isPlaying());
        deliver(alarm, tag("am://anti.theft/deactivate"));
        // END is the player's state after release, so the tag must have released the sound, not
        // just paused it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertTrue(alarm.get().isFinishing());
    }

    @Test
    public void singleAppModeTagLeavesLockTaskMode() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // The screen enters lock task mode itself, which the activity manager then reports as
        // LOCKED.
        home.get().startLockTask();
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.getLockTaskModeState());

        deliver(home, tag("am://single.app.mode/deactivate"));
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.getLockTaskModeState());
    }

    @Test
    public void foregroundDispatchIsOffWhilePluggedIn() {
        // The power broadcast is sent and delivered before the home screen exists, so the screen
        // must learn the plugged-in state when it starts.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertSame(home, nfc.getDisabledActivity());
        assertNull(nfc.getEnabledActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, nfc.getEnabledActivity());
        // The dispatch's pending intent must point back at HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(nfc.getIntent()).getSavedIntent().getComponent().getClassName());
    }
}
