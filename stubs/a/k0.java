// Stand-in for a.k0 of the desugared Java runtime that the Android build tools add when dexing:
// it adapts a java.util.function.ToIntFunction to the j$ one.
package a;

import j$.util.function.ToIntFunction;

public final class k0 {
    private k0() {
    }

    public static <T> ToIntFunction<T> b(java.util.function.ToIntFunction<T> f) {
        return f::applyAsInt;
    }
}
