/*
 * Checks the orderings b.a, c.a and a.a, which are passed to List.sort and so are Comparators, and
 * how d values compare, equal and print. The helpers dateTime, zoned and chronology build
 * anonymous i, l and d values from only the numbers or id given, so each expected order can be
 * traced by hand.
 */
package j$.time.chrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import j$.time.LocalTime;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ChronoOrderTest {
    private static i dateTime(long epochDay, long nanoOfDay) {
        return new i() {
            public f e() { return () -> epochDay; }
            public LocalTime d() { return new LocalTime(nanoOfDay); }
        };
    }

    private static l zoned(long epochSecond, long nano) {
        return new l() {
            public long toEpochSecond() { return epochSecond; }
            public LocalTime d() { return new LocalTime(nano); }
        };
    }

    private static d chronology(String id) {
        return new d() {
            public String getId() { return id; }
        };
    }

    @Test
    public void bOrdersByEpochDay() {
        // Long.MAX_VALUE and -1 sit at opposite ends, where the difference MAX_VALUE - (-1) would
        // wrap to a negative long, so the expected order also requires that no subtraction decides
        // the comparison.
        f day3 = () -> 3, day1 = () -> 1, huge = () -> Long.MAX_VALUE, negative = () -> -1;
        List<f> days = Arrays.asList(day3, day1, huge, negative);
        days.sort(b.a);
        assertEquals(Arrays.asList(negative, day1, day3, huge), days);
        days.sort(b.a.reversed());
        assertEquals(Arrays.asList(huge, day3, day1, negative), days);
        assertEquals(0, b.a.compare(day1, (f) () -> 1));
    }

    @Test
    public void cOrdersByEpochDayThenTime() {
        // late and early share epoch day 1 and differ only in the nanos given to LocalTime, so
        // their order rests on the second key; nextDay has 0 nanos yet sorts last by its day.
        i late = dateTime(1, 500), early = dateTime(1, 100), nextDay = dateTime(2, 0);
        List<i> values = Arrays.asList(nextDay, late, early);
        values.sort(c.a);
        assertEquals(Arrays.asList(early, late, nextDay), values);
        assertEquals(0, c.a.compare(late, dateTime(1, 500)));
    }

    @Test
    public void a2OrdersByEpochSecondThenNanoAndThenComparingBreaksTies() {
        // before has the smaller second (3 against 5) despite its 999 nanos; early and late share
        // second 5 and order by their nanos.
        l late = zoned(5, 2_000_000_700L), early = zoned(5, 300), before = zoned(3, 999);
        List<l> values = Arrays.asList(late, before, early);
        values.sort(a.a);
        assertEquals(Arrays.asList(before, early, late), values);
        // d().G() is the nano within the second: 2_000_000_700 gives 700.
        l tie = zoned(5, 700);
        assertEquals(0, a.a.compare(late, tie));
        // The key extractor maps late to 1 and tie to 0, so after a.a gives 0 the boxed keys
        // compare 1 to 0 and the result is positive.
        assertTrue(a.a.thenComparing(v -> v == late ? 1 : 0).compare(late, tie) > 0);
    }

    @Test
    public void dComparesAndEqualsByIdAlone() {
        d iso = chronology("ISO");
        assertEquals(iso, chronology("ISO"));
        assertNotEquals(iso, chronology("Hijrah"));
        // Positive because "ISO" comes after "Hijrah" in String order, 'I' after 'H'.
        assertTrue(iso.compareTo(chronology("Hijrah")) > 0);
        assertEquals("ISO", iso.toString());
    }

    @Test(expected = ClassCastException.class)
    public void dCompareToRejectsOtherTypes() {
        // compareTo accepts a String at compile time, so the expected failure comes only at run
        // time, as a ClassCastException.
        chronology("ISO").compareTo("ISO");
    }
}
