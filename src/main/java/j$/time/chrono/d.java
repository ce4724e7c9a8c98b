/*
 * Base for o implementations that identifies each one by its getId() string: ordering, equality
 * and toString all come from that id, and compareTo casts its argument to o before calling k. The
 * three conversion methods u, s and z pass this object and their arguments to n.a, n.c and n.b.
 */
package j$.time.chrono;

import j$.time.Instant;
import j$.util.concurrent.ConcurrentHashMap;

import java.util.Locale;

public abstract class d implements o {
    static {
        // Touches the ordering comparators so they are initialised with this class
        b byEpochDay = b.a;
        c byDateTime = c.a;
        a byInstant = a.a;
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new Locale("ja", "JP", "JP");
    }

    protected d() {}

    @Override // j$.time.chrono.o
    public i u(j$.time.temporal.m temporal) {
        return n.a(this, temporal);
    }

    @Override // j$.time.chrono.o
    public l s(j$.time.temporal.m temporal) {
        return n.c(this, temporal);
    }

    @Override // j$.time.chrono.o
    public l z(Instant instant, j$.time.j zone) {
        return n.b(this, instant, zone);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object other) {
        return k((o) other);
    }

    /**
     * Case-sensitive String.compareTo on the ids; equals relies on it, so two d instances whose
     * ids compare as 0 are equal.
     */
    @Override // j$.time.chrono.o
    public int k(o other) {
        return getId().compareTo(other.getId());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof d) {
            return k((d) obj) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() ^ getId().hashCode();
    }

    @Override
    public String toString() {
        return getId();
    }
}
