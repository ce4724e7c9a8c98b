// Stand-in for j$.util.function.ToLongFunction of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.ToLongFunction under another name).
package j$.util.function;

public interface ToLongFunction<T> {
    long applyAsLong(T t);
}
