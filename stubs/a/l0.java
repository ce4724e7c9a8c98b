// Stand-in for a.l0 of the desugared Java runtime that the Android build tools add when dexing:
// it adapts a java.util.function.ToLongFunction to the j$ one.
package a;

import j$.util.function.ToLongFunction;

public final class l0 {
    private l0() {
    }

    public static <T> ToLongFunction<T> b(java.util.function.ToLongFunction<T> f) {
        return f::applyAsLong;
    }
}
