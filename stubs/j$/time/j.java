// Stand-in for j$.time.j of the desugared Java runtime that the Android build tools add when
// dexing: a ZoneId, only named by d (the date-time runtime is not here).
package j$.time;

public abstract class j {
}
