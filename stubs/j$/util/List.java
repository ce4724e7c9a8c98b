// Stand-in for j$.util.List of the desugared Java runtime that the Android build tools add when
// dexing. It declares no sort: java.util.List.sort serves the overrides.
package j$.util;

import j$.util.function.UnaryOperator;

public interface List<E> extends Collection<E> {
    void replaceAll(UnaryOperator<E> operator);
}
