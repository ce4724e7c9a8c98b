// Stand-in for a.G of the desugared Java runtime that the Android build tools add when dexing:
// it adapts a java.util.function.Function to the j$ one.
package a;

import j$.util.function.Function;

public final class G {
    private G() {
    }

    public static <T, R> Function<T, R> c(java.util.function.Function<T, R> f) {
        return f::apply;
    }
}
