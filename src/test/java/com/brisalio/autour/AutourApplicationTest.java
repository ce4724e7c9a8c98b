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
