// Stand-in for a.j0 of the desugared Java runtime that the Android build tools add when dexing:
// it adapts a java.util.function.ToDoubleFunction to the j$ one.
package a;

import j$.util.function.ToDoubleFunction;

public final class j0 {
    private j0() {
    }

    public static <T> ToDoubleFunction<T> b(java.util.function.ToDoubleFunction<T> f) {
        return f::applyAsDouble;
    }
}
