// Stand-in for j$.util.function.ToIntFunction of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.ToIntFunction under another name).
package j$.util.function;

public interface ToIntFunction<T> {
    int applyAsInt(T t);
}
