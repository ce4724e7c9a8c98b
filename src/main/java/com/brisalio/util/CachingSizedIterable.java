/*
 * Gives a FixedSizedIterable whose iteration walks a lazily filled list: the inner CacheAccessor
 * pulls elements from a single source iterator only as far as get asks, keeps them in order in an
 * ArrayList, and reports the declared size rather than how many elements it holds. Every iterator
 * handed out reads that same cache, so the source is walked at most once until purge clears the
 * cache and starts a fresh source iterator.
 */
package com.brisalio.util;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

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

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A {@link FixedSizedIterable} that iterates over the source iterable and
 * caches the results.
 * @param <E> The type of the element in the {@link Iterable}
 */
public class CachingSizedIterable<E> extends FixedSizedIterable<E> {
    /**
     * Size 0, so iterators end at once and next() is never called on the source.
     */
    public static <E> CachingSizedIterable<E> empty() {
        return of(ImmutableList.<E>of());
    }

    public static <E> CachingSizedIterable<E> of(ImmutableCollection<E> source) {
        return of(source, source.size());
    }

    /**
     * The size is taken as given, and get keeps pulling from the source until it reaches the
     * index, so a full pass needs the source to hold at least size elements.
     */
    public static <E> CachingSizedIterable<E> of(Iterable<E> source, int size) {
        return new CachingSizedIterable<>(source, size);
    }

    private final CacheAccessor<E> cacheAccessor;

    protected CachingSizedIterable(Iterable<E> iterable, int size) {
        super(iterable, size);
        cacheAccessor = new CacheAccessor<>(iterable, size);
    }

    /**
     * AbstractList's iterator stops when its cursor reaches size() and fetches each element
     * through get.
     */
    @Override
    public Iterator<E> iterator() {
        return cacheAccessor.iterator();
    }

    public void purge() {
        cacheAccessor.purge();
    }

    private class CacheAccessor<E> extends AbstractList<E> implements List, Collection {
        private final ArrayList<E> cache;
        private final int size;
        private final Iterable<E> iterable;
        private Iterator<E> iterator;

        public CacheAccessor(Iterable<E> iterable, int size) {
            this.size = size;
            this.iterable = iterable;
            this.cache = new ArrayList<>(size);
            this.iterator = iterable.iterator();
        }

        @Override
        public E get(int index) {
            // Fills the cache up to and including index: with an empty cache, get(2) pulls three
            // elements, and a later get(1) reads the cache only.
            while (index >= cache.size()) {
                E result = iterator.next();
                cache.add(result);
            }

            return cache.get(index);
        }

        @Override
        public int size() {
            return size;
        }

        /**
         * Clear the cache and reset the iterator so it will be fully re-created.
         */
        public void purge() {
            cache.clear();
            // A new source iterator, so the next get starts again from the first element.
            iterator = iterable.iterator();
        }

        /**
         * These pass the j$ List and Collection defaults to the $default$ helpers with this list;
         * the ones that change elements go through AbstractList, whose set and remove reject
         * changes by default.
         */
        @Override
        public void forEach(@RecentlyNonNull Consumer consumer) {
            Iterable$_CC.$default$forEach(this, consumer);
        }

        @Override
        @RecentlyNonNull
        public Stream<E> parallelStream_2() {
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
        public void sort(@RecentlyNullable Comparator<? super E> comparator) {
            List$_CC.$default$sort(this, comparator);
        }

        @Override
        @RecentlyNonNull
        public Spliterator<E> spliterator_2() {
            return List$_CC.$default$spliterator(this);
        }

        @Override
        @RecentlyNonNull
        public Stream<E> stream_2() {
            return Collection$_CC.$default$stream(this);
        }
    }
}
