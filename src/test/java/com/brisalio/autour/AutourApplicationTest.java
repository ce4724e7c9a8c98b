package com.brisalio.autour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutourApplicationTest {

    @Test
    public void powerChangesReachTheReceiverRegisteredAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        PowerConnectionReceiver receiver = LoaderMediator.get().powerConnectionReceiver;
        List<Boolean> told = new ArrayList<>();
        receiver.addListener(told::add);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiver.isPluggedIn());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(receiver.isPluggedIn());
        assertEquals(List.of(true, false), told);

        // Before any change, the state comes from the battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(new LoaderMediator(app).powerConnectionReceiver.isPluggedIn());
    }

    @Test
    public void theForegroundActivityIsTheResumedOne() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), AutourApplication.getInstance().getForegroundActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The first pausing late doesn't clear the second.
        first.pause();
        assertSame(second.get(), AutourApplication.getInstance().getForegroundActivity());
        second.pause();
        assertNull(AutourApplication.getInstance().getForegroundActivity());
    }
}
