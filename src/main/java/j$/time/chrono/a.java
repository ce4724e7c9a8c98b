/*
 * Orders objects of type l by toEpochSecond(), and by d().G() when those tie. It holds no state,
 * so the one instance a is shared. Every chaining method hands this comparator to Comparator$_CC
 * as the first ordering.
 */
package j$.time.chrono;

import a.G;
import a.j0;
import a.k0;
import a.l0;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Stateless comparator over l values. Use the shared instance a.
 */
public final class a implements Comparator, Serializable {
    /**
     * The shared instance; the private constructor stops other classes from creating more.
     */
    public static final a a = new a();

    private a() {
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        // Delegates with this comparator passed as the receiver.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments that are not l throw ClassCastException here.
        l first = (l) obj;
        // Equal epoch seconds with equal d().G() give 0, so such values count as equal for sorting
        // and in sorted sets.
        l second = (l) obj2;
        // Long.compare is used instead of subtraction so large epoch seconds cannot overflow. For
        // example, 5 against 3 gives 1.
        int compare = Long.compare(first.toEpochSecond(), second.toEpochSecond());
        // Only values with equal epoch seconds are ordered by d().G().
        return compare == 0 ? Long.compare(first.d().G(), second.d().G()) : compare;
    }

    /**
     * a to e are the j$ chaining forms; each passes this comparator and its arguments unchanged to
     * Comparator$_CC's $default$ helpers.
     */
    public final Comparator a(Function keyExtractor) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    /**
     * b also takes the comparator used to order the extracted keys.
     */
    public final Comparator b(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    /**
     * c, d and e take key extractors of the matching primitive type: double, int or long.
     */
    public final Comparator c(ToDoubleFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingDouble(this, keyExtractor);
    }

    public final Comparator d(ToIntFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingInt(this, keyExtractor);
    }

    public final Comparator e(ToLongFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingLong(this, keyExtractor);
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(java.util.function.Function function) {
        // The java.util.function overloads adapt their argument with G.c, j0.b, k0.b or l0.b, then
        // delegate to the j$ variants above.
        return a(G.c(function));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return b(G.c(function), comparator);
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return c(j0.b(toDoubleFunction));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return d(k0.b(toIntFunction));
    }

    @Override // java.util.Comparator
    public final Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return e(l0.b(toLongFunction));
    }
}
