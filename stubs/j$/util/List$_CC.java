// Stand-in for j$.util.List$_CC of the desugared Java runtime that the Android build tools add
// when dexing: the List defaults for the j$ types, done by java.util.
package j$.util;

import j$.util.function.UnaryOperator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.ListIterator;

public final class List$_CC {
    private List$_CC() {
    }

    public static <E> void $default$replaceAll(java.util.List<E> list, UnaryOperator<E> operator) {
        list.replaceAll(operator::apply);
    }

    /**
     * The body of java.util.List.sort: list.sort itself would call back the override that calls this.
     */
    @SuppressWarnings("unchecked")
    public static <E> void $default$sort(java.util.List<E> list, Comparator<? super E> comparator) {
        Object[] elements = list.toArray();
        Arrays.sort(elements, (Comparator<Object>) comparator);
        ListIterator<E> iterator = list.listIterator();
        for (Object element : elements) {
            iterator.next();
            iterator.set((E) element);
        }
    }

    public static <E> Spliterator<E> $default$spliterator(java.util.List<E> list) {
        return Collection$_CC.adapt(Spliterator.class, list.spliterator());
    }
}
