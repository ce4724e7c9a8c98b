// Stand-in for j$.util.Collection$_CC of the desugared Java runtime that the Android build tools
// add when dexing: the Collection defaults for the j$ types, done by java.util.
package j$.util;

import j$.util.function.Predicate;
import j$.util.stream.Stream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class Collection$_CC {
    private Collection$_CC() {
    }

    public static <E> Stream<E> $default$stream(java.util.Collection<E> collection) {
        return adapt(Stream.class, collection.stream());
    }

    public static <E> Stream<E> $default$parallelStream(java.util.Collection<E> collection) {
        return adapt(Stream.class, collection.parallelStream());
    }

    public static <E> boolean $default$removeIf(java.util.Collection<E> collection, Predicate<? super E> predicate) {
        return collection.removeIf(predicate::test);
    }

    /**
     * Returns a j$ type whose calls are handed on to the java.util object it stands for.
     */
    @SuppressWarnings("unchecked")
    static <T> T adapt(Class<?> type, Object target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
