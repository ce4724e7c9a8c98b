// Stand-in for j$.time.Instant of the desugared Java runtime that the Android build tools add when
// dexing: only named by d (the date-time runtime is not here).
package j$.time;

/**
 * Empty here, unlike java.time.Instant, which holds an epoch second and a nanosecond.
 */
public final class Instant {
}
