// Stand-in for j$.time.chrono.n of the desugared Java runtime that the Android build tools add
// when dexing: the Chronology helpers. They would need the whole date-time runtime, which is not
// here, so they throw.
package j$.time.chrono;

import j$.time.Instant;
import j$.time.j;
import j$.time.temporal.m;

public final class n {
    private n() {
    }

    public static i a(o chrono, m temporal) {
        throw new UnsupportedOperationException("no date-time runtime");
    }

    public static l c(o chrono, m temporal) {
        throw new UnsupportedOperationException("no date-time runtime");
    }

    public static l b(o chrono, Instant instant, j zone) {
        throw new UnsupportedOperationException("no date-time runtime");
    }
}
