// Stand-in for j$.util.function.Function of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.Function under another name).
package j$.util.function;

/**
 * Only apply here; java.util.function.Function also has compose, andThen and identity.
 */
public interface Function<T, R> {
    R apply(T t);
}
