// Stand-in for j$.util.function.Predicate of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.Predicate under another name).
package j$.util.function;

/**
 * Only test here; java.util.function.Predicate also has and, or and negate.
 */
public interface Predicate<T> {
    boolean test(T t);
}
