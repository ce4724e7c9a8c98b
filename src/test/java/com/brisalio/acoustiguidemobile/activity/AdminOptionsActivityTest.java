/*
 * Checks the admin options screen. The transmitter and receiver entries start the group guide
 * transmitter and receiver activities, the receiver on channel 1, and the single-app-mode entry
 * takes the activity out of lock task mode. Each getNextStartedActivity call consumes one recorded
 * intent, so each click must be read before the next.
 */
package com.brisalio.acoustiguidemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brisalio.acoustiguidemobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminOptionsActivityTest {

    @Test
    public void entriesOpenTheGroupGuideScreensAndLeaveSingleAppMode() {
        AdminOptionsActivity admin = Robolectric.buildActivity(AdminOptionsActivity.class).setup().get();

        admin.findViewById(R.id.admin_options_transmitter).performClick();
        Intent started = shadowOf(admin).getNextStartedActivity();
        assertEquals(GroupGuideTransmitterActivity.class.getName(), started.getComponent().getClassName());
        admin.findViewById(R.id.admin_options_receiver).performClick();
        started = shadowOf(admin).getNextStartedActivity();
        assertEquals(GroupGuideReceiverActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(1, started.getIntExtra("EXTRA_CHANNEL", 0));

        // Lock task is entered first, so the final check shows that the click ended it rather than
        // that it never began.
        admin.startLockTask();
        admin.findViewById(R.id.admin_options_single_app_mode).performClick();
        assertFalse(shadowOf(admin).isLockTask());
    }
}
