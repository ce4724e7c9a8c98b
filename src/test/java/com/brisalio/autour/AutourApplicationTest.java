/*
 * Follows AutourApplication's foreground activity through lifecycle steps driven by
 * ActivityController. An activity takes the slot when it starts and keeps it through pause. Only
 * that activity's own stop clears the slot, so a late stop from an older activity leaves the newer
 * one in front.
 */
package com.brisalio.autour;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutourApplicationTest {

    @Test
    public void theForegroundActivityIsTheOneStartedLastUntilItStops() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), AutourApplication.getInstance().getForegroundActivity());
        // Paused, the first stays in front; the next one is in front from its start.
        first.pause();
        assertSame(first.get(), AutourApplication.getInstance().getForegroundActivity());
        // create().start() without resume is already enough to take the foreground slot from the
        // paused first activity.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        assertSame(second.get(), AutourApplication.getInstance().getForegroundActivity());
        // The first stopping late doesn't clear the second.
        first.stop();
        second.resume();
        assertSame(second.get(), AutourApplication.getInstance().getForegroundActivity());
        second.pause().stop();
        // With both activities stopped, no activity is in front.
        assertNull(AutourApplication.getInstance().getForegroundActivity());
    }
}
