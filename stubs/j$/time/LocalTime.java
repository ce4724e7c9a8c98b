// Stand-in for j$.time.LocalTime of the desugared Java runtime that the Android build tools add
// when dexing: a time of day held as nanoseconds of the day.
package j$.time;

public final class LocalTime {
    private final long nanoOfDay;

    /**
     * Any long is accepted here; java.time.LocalTime.ofNanoOfDay rejects values outside one day.
     */
    public LocalTime(long nanoOfDay) {
        this.nanoOfDay = nanoOfDay;
    }

    /**
     * The nanosecond of the day.
     */
    public long R() {
        return nanoOfDay;
    }

    /**
     * The nanosecond within the second.
     */
    public int G() {
        return (int) (nanoOfDay % 1_000_000_000L);
    }
}
