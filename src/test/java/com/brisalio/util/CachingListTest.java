/*
 * Tests that the two caching wrappers read their source lazily and at most once. Each test wraps
 * source(), whose iterators count every iterator made in opened and every element handed on in
 * read, then checks the elements seen against those counters. CachingList is checked for its size
 * cap, for resuming after a partly filled cache, and for iterators advanced in turn.
 * CachingSizedIterable is checked for purge() and for a source shorter than its size.
 */
package com.brisalio.util;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;

import org.junit.Test;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CachingListTest {
    /**
     * Counts of iterators made and elements read by source(); JUnit 4 builds a new instance for
     * each test, so both counts start at 0 in every test.
     */
    private final int[] opened = {0};
    private final int[] read = {0};

    /** A source of the given elements that counts its iterators and the elements read. */
    private Iterable<String> source(String... elements) {
        // Each iterator() call counts one opening and wraps a fresh list iterator in Guava's lazy
        // Iterators.transform, so read grows only as next() hands out an element, not when the
        // iterator is made.
        return () -> {
            opened[0]++;
            return Iterators.transform(Arrays.asList(elements).iterator(), e -> { read[0]++; return e; });
        };
    }

    @Test
    public void cachingListReadsSourceOnceUpToItsSize() {
        // Size 3 over four elements: two full passes and get(1) must use one source iterator and
        // read only a, b and c, so opened ends at 1 and read at 3, and d is never read.
        CachingList<String> list = new CachingList<>(source("a", "b", "c", "d"), 3);
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(list.iterator()));
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(list.iterator()));
        assertEquals("b", list.get(1));
        assertEquals(1, opened[0]);
        assertEquals(3, read[0]);
    }

    @Test
    public void cachingListResumesSourceAfterCachedPartAndEndsWithShortSource() {
        CachingList<String> list = new CachingList<>(source("a", "b", "c", "d"), 3);
        // get(1) reads a and b before any iterator exists, leaving the cache partly filled.
        assertEquals("b", list.get(1));
        // The cached a, b are served, then a new source iterator skips them and goes on from c.
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(list.iterator()));
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(list.iterator()));
        assertEquals(2, opened[0]);
        // A source shorter than the size ends the CachingList iterator early with just a and
        // throws nothing, unlike CachingSizedIterable in the last test.
        assertEquals(ImmutableList.of("a"), ImmutableList.copyOf(new CachingList<>(source("a"), 2).iterator()));
    }

    @Test
    public void cachingListServesLiveIteratorsAdvancedInTurnFromOneCache() {
        CachingList<String> list = new CachingList<>(source("a", "b", "c"), 3);
        // Both iterators exist before anything is read, so the calls to next() in turn check that
        // neither iterator skips or repeats an element.
        Iterator<String> first = list.iterator();
        Iterator<String> second = list.iterator();
        assertEquals("a", first.next());
        assertEquals("a", second.next());
        assertEquals("b", second.next());
        assertEquals("b", first.next());
        // Each element is cached once, in source order
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(list.iterator()));
        assertEquals("c", list.get(2));
    }

    @Test
    public void cachingSizedIterableCachesUntilPurged() {
        CachingSizedIterable<String> iterable = CachingSizedIterable.of(source("a", "b", "c", "d"), 3);
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(iterable));
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(iterable));
        assertEquals(1, opened[0]);
        assertEquals(3, read[0]);
        // After purge() the next pass opens the source again and reads all three anew, so opened
        // goes from 1 to 2 and read from 3 to 6.
        iterable.purge();
        assertEquals(ImmutableList.of("a", "b", "c"), ImmutableList.copyOf(iterable));
        assertEquals(2, opened[0]);
        assertEquals(6, read[0]);
    }

    @Test(expected = NoSuchElementException.class)
    public void cachingSizedIterableFailsWhenSourceIsShorterThanSize() {
        ImmutableList.copyOf(CachingSizedIterable.of(source("a"), 2));
    }
}
