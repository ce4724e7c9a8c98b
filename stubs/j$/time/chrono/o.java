// Stand-in for j$.time.chrono.o of the desugared Java runtime that the Android build tools add
// when dexing: a Chronology, with the members d overrides and its id.
package j$.time.chrono;

import j$.time.Instant;
import j$.time.j;
import j$.time.temporal.m;

public interface o extends Comparable {
    String getId();

    i u(m temporal);

    l s(m temporal);

    l z(Instant instant, j zone);

    int k(o other);
}
