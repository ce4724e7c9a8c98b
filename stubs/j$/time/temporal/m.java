// Stand-in for j$.time.temporal.m of the desugared Java runtime that the Android build tools add
// when dexing: a TemporalAccessor, only named by d (the date-time runtime is not here).
package j$.time.temporal;

public interface m {
}
