// Stand-in for j$.time.chrono.f of the desugared Java runtime that the Android build tools add
// when dexing: a ChronoLocalDate, reduced to its epoch day.
package j$.time.chrono;

public interface f {
    long toEpochDay();
}
