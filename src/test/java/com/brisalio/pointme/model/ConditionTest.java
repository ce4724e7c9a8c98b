/*
 * Covers Condition, parsed through ConditionDeserializer, and ConstraintFilters built from
 * conditions. Bounds are inclusive and a missing bound is open. Angle ranges pass on any overlap.
 * A min above max accepts nothing as a plain value but wraps past north once the filters use it as
 * a compass azimuth. The RSSI spread and facing-up filters can each fail an evaluation on their
 * own.
 */
package com.brisalio.pointme.model;

import android.util.Pair;

import com.brisalio.pointme.json.ConditionDeserializer;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConditionTest {

    /**
     * Builds a fresh Gson on each call with only the Condition adapter registered, so parsing goes
     * through ConditionDeserializer.
     */
    private static Condition condition(String json) {
        return new GsonBuilder().registerTypeAdapter(Condition.class, new ConditionDeserializer()).create()
                .fromJson(json, Condition.class);
    }

    private static CalculatedBeaconData beacon(int uuid, int rssi) {
        // A beacon with only its uuid and RSSI set. The empty map and the nulls leave its other
        // fields empty.
        return new CalculatedBeaconData(uuid, Collections.emptyMap(), rssi, null, null);
    }

    @Test
    public void boundsAreInclusiveAndAMissingBoundIsOpen() {
        Condition rssi = condition("{\"min\": -70, \"max\": -40}");
        assertTrue(rssi.isSatisfiedBy(-70) && rssi.isSatisfiedBy(-40));
        // -71 and -39 are each one step outside a bound, and a bounded condition is never
        // satisfied by anything.
        assertFalse(rssi.isSatisfiedBy(-71) || rssi.isSatisfiedBy(-39) || rssi.isSatisfiedByAnything());
        assertTrue(condition("{\"min\": -70}").isSatisfiedBy(0));
        // With neither bound, the condition accepts anything.
        assertTrue(condition("{}").isSatisfiedByAnything());
    }

    @Test
    public void angleRangesPassWhenTheyShareAnAngleAndOnlyAnyPassesNoRange() {
        Condition angle = condition("{\"min\": 30, \"max\": 60}");
        assertTrue(angle.isSatisfiedByRange(new Pair<>(50, 90)));
        // The ranges only touch at 30, which already counts as sharing an angle.
        assertTrue(angle.isSatisfiedByRange(new Pair<>(10, 30)));
        assertFalse(angle.isSatisfiedByRange(new Pair<>(61, 90)));
        // A null range fails any bounded condition; only the empty condition passes it.
        assertFalse(angle.isSatisfiedByRange(null));
        assertTrue(condition("{}").isSatisfiedByRange(null));
    }

    @Test
    public void azimuthWrapsAtNorthAndTheFiltersUseIt() {
        Condition north = condition("{\"min\": 350, \"max\": 10}");
        // Not yet an azimuth: min above max accepts nothing.
        assertFalse(north.isSatisfiedBy(355));
        // Only the compass filter is set, so the beacon list and the facing-up flag play no part.
        ConstraintFilters filters = new ConstraintFilters(null, north, null);
        List<CalculatedBeaconData> none = Collections.emptyList();
        int[] noBeacons = {};
        // 359.7 and 5 lie within 350 to 10 across north, and 180 lies outside.
        assertTrue(filters.evaluateFor(noBeacons, none, false, 359.7f, 3).allConstraintsSatisfied());
        assertTrue(filters.evaluateFor(noBeacons, none, false, 5f, 3).allConstraintsSatisfied());
        assertFalse(filters.evaluateFor(noBeacons, none, false, 180f, 3).allConstraintsSatisfied());
        // An unreliable or unreported accuracy gives no usable reading, so the filter passes.
        assertTrue(filters.evaluateFor(noBeacons, none, false, 180f, 0).allConstraintsSatisfied());
        // Once the filters have used it, the condition itself wraps: 0 passes, and 11, one past
        // max, fails. This is the opposite of the result for 355 before.
        assertTrue(north.isSatisfiedBy(0) && !north.isSatisfiedBy(11));
    }

    @Test
    public void rssiSpreadAndFacingUpFilters() {
        // The spread filter allows at most 10 dB between the area's beacons, has no compass
        // filter, and requires facing up.
        ConstraintFilters spread = new ConstraintFilters(condition("{\"max\": 10}"), null, true);
        int[] twoBeacons = {1, 2};
        // -60 and -65 differ by 5 dB, which passes. -60 and -75 differ by 15 dB, which fails.
        assertTrue(spread.evaluateFor(twoBeacons, Arrays.asList(beacon(1, -60), beacon(2, -65)), true, 0, 0)
                .allConstraintsSatisfied());
        assertFalse(spread.evaluateFor(twoBeacons, Arrays.asList(beacon(1, -60), beacon(2, -75)), true, 0, 0)
                .allConstraintsSatisfied());
        // Every beacon of the area needs data.
        assertFalse(spread.evaluateFor(twoBeacons, Arrays.asList(beacon(1, -60)), true, 0, 0)
                .allConstraintsSatisfied());
        // Facing up is required.
        assertFalse(spread.evaluateFor(twoBeacons, Arrays.asList(beacon(1, -60), beacon(2, -65)), false, 0, 0)
                .allConstraintsSatisfied());
        // Printed, a filter left out reads null.
        assertTrue(spread.toString().endsWith(" compass=null facingUp=true}"));
    }
}
