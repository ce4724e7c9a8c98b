/*
 * Wraps another Iterable so that every new iterator it hands out stops after a set count, using
 * Guava's Iterators.limit.
 */
package com.brisalio.util;

import com.google.common.collect.Iterators;

import java.util.Iterator;

/**
 * An {@link Iterable} over a source iterable with a fixed size: iteration stops after size
 * elements even if the source has more, and ends early if it has fewer.
 * @param <E> The type of the element in the {@link Iterable}
 */
public class FixedSizedIterable<E> implements Iterable<E> {
    private final Iterable<E> iterable;
    private final int size;

    /**
     * Protected, so instances come from subclasses or this package. A negative size makes
     * iterator() throw IllegalArgumentException.
     */
    protected FixedSizedIterable(Iterable<E> iterable, int size) {
        this.iterable = iterable;
        this.size = size;
    }

    @Override
    public Iterator<E> iterator() {
        return Iterators.limit(iterable.iterator(), size);
    }
}
