// Stand-in for j$.util.function.ToDoubleFunction of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.ToDoubleFunction under another name).
package j$.util.function;

public interface ToDoubleFunction<T> {
    double applyAsDouble(T t);
}
