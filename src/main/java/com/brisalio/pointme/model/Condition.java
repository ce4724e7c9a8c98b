/*
 * Tests integer readings, such as RSSI or degrees, against optional bounds. A range test tries
 * every integer between a pair's ends. The azimuth flag is set after construction and changes how
 * isSatisfiedBy compares.
 */
package com.brisalio.pointme.model;

import android.util.Pair;

/**
 * An inclusive range of accepted values; a null bound is open. With both bounds null the
 * condition accepts anything. An azimuth condition works in degrees on a circle: values are taken
 * modulo 360, and min greater than max wraps through north (350 to 10 accepts 355 and 5).
 */
public class Condition {

    private final Integer min;
    private final Integer max;
    /**
     * Once set, the flag cannot be cleared.
     */
    private boolean isAzimuth = false;

    public Condition(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public void setConditionIsAzimuth() {
        isAzimuth = true;
    }

    public boolean isSatisfiedByAnything() {
        return min == null && max == null;
    }

    public boolean isSatisfiedBy(int value) {
        if (isAzimuth) {
            value = toCircle(value);
            // Wrapping is decided on the normalised bounds: min -10 and max 10 become 350 and 10,
            // which wraps and accepts 355.
            if (min != null && max != null && toCircle(min) > toCircle(max)) {
                return value >= toCircle(min) || value <= toCircle(max);
            }
            return (min == null || value >= toCircle(min)) && (max == null || value <= toCircle(max));
        }
        // Non-azimuth values are compared plainly: min -70 and max -40 accept -55 and reject -30.
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /**
     * True when the range shares at least one value with the condition (the beacon hears the user
     * strongest on a beam inside it). A null range, no angle known yet, passes only a condition
     * that accepts anything.
     */
    public boolean isSatisfiedByRange(Pair<Integer, Integer> range) {
        if (isSatisfiedByAnything()) {
            return true;
        }
        if (range == null) {
            return false;
        }
        // A range whose first value is above its second tries nothing and fails. On an azimuth
        // condition each value is normalised, so 350 to 370 also covers 0 to 10.
        for (int value = range.first; value <= range.second; value++) {
            if (isSatisfiedBy(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Java's % keeps the sign, so -10 % 360 is -10; adding 360 and taking % again gives 350.
     */
    private static int toCircle(int degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    @Override
    public String toString() {
        return "[" + (min == null ? "" : min) + ".." + (max == null ? "" : max) + (isAzimuth ? " azimuth]" : "]");
    }
}
