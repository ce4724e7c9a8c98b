// Stand-in for j$.time.chrono.l of the desugared Java runtime that the Android build tools add
// when dexing: a ChronoZonedDateTime, reduced to its epoch second and time d().
package j$.time.chrono;

import j$.time.LocalTime;

public interface l {
    long toEpochSecond();

    LocalTime d();
}
