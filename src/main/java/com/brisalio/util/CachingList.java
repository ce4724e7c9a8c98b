package com.brisalio.util;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.Iterators;

import j$.lang.Iterable$_CC;
import j$.util.Collection;
import j$.util.Collection$_CC;
import j$.util.List;
import j$.util.List$_CC;
import j$.util.Spliterator;
import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.function.UnaryOperator;
import j$.util.stream.Stream;

import java.lang.ref.SoftReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A list that iterates over a source iterable, caching the results in a soft reference.
 * @param <T> The type of the element in the list.
 */
public class CachingList<T> extends AbstractList<T> implements List, Collection {
    private final Iterable<T> source;
    private final int size;
    /**
     * Held only softly, so the collector may clear the cache under memory pressure. getCache then
     * starts a new empty list, and elements are read again from the source.
     */
    private SoftReference<java.util.List<T>> cacheRef;

    public CachingList(java.util.Collection<T> source) {
        this(source, source.size());
    }

    /**
     * The size is taken as given and never checked. Iteration stops after size elements even if
     * the source has more, and ends early if the source has fewer.
     */
    public CachingList(Iterable<T> source, int size) {
        this.source = source;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    private java.util.List<T> getCache() {
        java.util.List<T> cache = cacheRef != null ? cacheRef.get() : null;
        if(cache == null) {
            cache = new ArrayList<>(size());
            cacheRef = new SoftReference<>(cache);
        }
        return cache;
    }

    @Override
    public Iterator<T> iterator() {
        return new AbstractIterator<T>() {
            // Captured once per iterator and shared with the others. An element pulled from the
            // source is appended here only when the cache ends just before it, for later
            // iterators and get().
            private final java.util.List<T> cache = getCache();
            private Iterator<T> sourceIterator = null;

            private int offset = 0;

            @Override
            protected T computeNext() {
                try {
                    if (offset >= size()) {
                        return endOfData();
                    }

                    // Read by index: another iterator may have appended to the cache since, and an
                    // ArrayList iterator fails fast once its list is modified. The cache is no
                    // longer read once the source is.
                    if (sourceIterator == null && offset < cache.size()) {
                        return cache.get(offset);
                    }

                    // Past the cached part: continue from the source at the current offset
                    if (sourceIterator == null) {
                        sourceIterator = source.iterator();
                        // Skips the elements already served from the cache, so the source resumes
                        // at element offset.
                        Iterators.advance(sourceIterator, offset);
                    }

                    if (!sourceIterator.hasNext()) {
                        return endOfData();
                    }

                    T result = sourceIterator.next();
                    if (offset == cache.size()) {
                        cache.add(result);
                    }
                    return result;
                } finally {
                    // Runs on every call, including endOfData, so offset always equals the number
                    // of calls made.
                    offset++;
                }
            }
        };
    }

    @Override
    public T get(int index) {
        java.util.List<T> cache = getCache();
        // Fast path for cached indices. Otherwise a fresh iteration fills the cache up to index,
        // and Guava throws IndexOutOfBoundsException if it runs out first.
        if(index < cache.size()) {
            return cache.get(index);
        }
        return Iterators.get(iterator(), index);
    }

    @Override
    public void forEach(@RecentlyNonNull Consumer consumer) {
        Iterable$_CC.$default$forEach(this, consumer);
    }

    @Override
    @RecentlyNonNull
    public Stream parallelStream_2() {
        return Collection$_CC.$default$parallelStream(this);
    }

    @Override
    public boolean removeIf(@RecentlyNonNull Predicate predicate) {
        return Collection$_CC.$default$removeIf(this, predicate);
    }

    @Override
    public void replaceAll(@RecentlyNonNull UnaryOperator operator) {
        List$_CC.$default$replaceAll(this, operator);
    }

    @Override
    public void sort(@RecentlyNullable Comparator comparator) {
        List$_CC.$default$sort(this, comparator);
    }

    @Override
    @RecentlyNonNull
    public Spliterator spliterator_2() {
        return List$_CC.$default$spliterator(this);
    }

    @Override
    @RecentlyNonNull
    public Stream stream_2() {
        return Collection$_CC.$default$stream(this);
    }
}
