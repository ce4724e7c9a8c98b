// Stand-in for j$.util.Collection of the desugared Java runtime that the Android build tools add
// when dexing: the Collection defaults under names that don't clash with java.util.Collection.
package j$.util;

import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.stream.Stream;

public interface Collection<E> {
    void forEach(Consumer<? super E> consumer);

    boolean removeIf(Predicate<? super E> predicate);

    Stream<E> stream_2();

    Stream<E> parallelStream_2();

    Spliterator<E> spliterator_2();
}
