// Stand-in for j$.time.chrono.i of the desugared Java runtime that the Android build tools add
// when dexing: a ChronoLocalDateTime, reduced to its date e() and time d().
package j$.time.chrono;

import j$.time.LocalTime;

public interface i {
    f e();

    LocalTime d();
}
