// Stand-in for j$.util.Comparator$_CC of the desugared Java runtime that the Android build tools
// add when dexing: the Comparator defaults, done by java.util.Comparator.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Collections;
import java.util.Comparator;

public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static <T> Comparator<T> $default$reversed(Comparator<T> self) {
        return Collections.reverseOrder(self);
    }

    public static <T> Comparator<T> $default$thenComparing(Comparator<T> self, Comparator<? super T> other) {
        return base(self).thenComparing(other);
    }

    public static <T, U extends Comparable<? super U>> Comparator<T> $default$thenComparing(Comparator<T> self,
            Function<? super T, ? extends U> keyExtractor) {
        return base(self).thenComparing(keyExtractor::apply);
    }

    public static <T, U> Comparator<T> $default$thenComparing(Comparator<T> self,
            Function<? super T, ? extends U> keyExtractor, Comparator<? super U> keyComparator) {
        return base(self).thenComparing(keyExtractor::apply, keyComparator);
    }

    public static <T> Comparator<T> $default$thenComparingDouble(Comparator<T> self, ToDoubleFunction<? super T> f) {
        return base(self).thenComparingDouble(f::applyAsDouble);
    }

    public static <T> Comparator<T> $default$thenComparingInt(Comparator<T> self, ToIntFunction<? super T> f) {
        return base(self).thenComparingInt(f::applyAsInt);
    }

    public static <T> Comparator<T> $default$thenComparingLong(Comparator<T> self, ToLongFunction<? super T> f) {
        return base(self).thenComparingLong(f::applyAsLong);
    }

    /**
     * self's compare alone, so java.util.Comparator's defaults apply and not self's overrides (which call back here).
     */
    private static <T> Comparator<T> base(Comparator<T> self) {
        return self::compare;
    }
}
