/*
 * Orders two i values by the epoch day of e() and, only when those are equal, by the long from
 * d().R(), with no state of its own. Only the shared instance a exists because the constructor is
 * private. The thenComparing overloads pass their java.util.function argument through G.c, j0.b,
 * k0.b or l0.b and then to a through e, which hand it to the Comparator$_CC defaults with this
 * comparator as the primary order.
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
 * Stateless comparator over i values. Use the shared instance a.
 */
public final class c implements Comparator, Serializable {
    public static final c a = new c();

    private c() {
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // java.util.Comparator
    public final Comparator thenComparing(Comparator other) {
        return Comparator$_CC.$default$thenComparing(this, other);
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        i first = (i) obj;
        i second = (i) obj2;
        int compare = Long.compare(first.e().toEpochDay(), second.e().toEpochDay());
        // Two values on the same epoch day, 19000, with R() values 10 and 20 give 0 from the first
        // compare and then -1 from the second.
        return compare == 0 ? Long.compare(first.d().R(), second.d().R()) : compare;
    }

    /**
     * Any further key from a through e is consulted only when both the epoch day and R() tie.
     */
    public final Comparator a(Function keyExtractor) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor);
    }

    public final Comparator b(Function keyExtractor, Comparator keyComparator) {
        return Comparator$_CC.$default$thenComparing(this, keyExtractor, keyComparator);
    }

    public final Comparator c(ToDoubleFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingDouble(this, keyExtractor);
    }

    public final Comparator d(ToIntFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingInt(this, keyExtractor);
    }

    public final Comparator e(ToLongFunction keyExtractor) {
        return Comparator$_CC.$default$thenComparingLong(this, keyExtractor);
    }

    /**
     * The java.util.function overloads end in the same a through e helpers as the j$ ones.
     */
    @Override // java.util.Comparator
    public final Comparator thenComparing(java.util.function.Function function) {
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
