// Stand-in for j$.lang.Iterable$_CC of the desugared Java runtime that the Android build tools add
// when dexing: the default forEach of Iterable, for the j$ Consumer.
package j$.lang;

import j$.util.function.Consumer;

public final class Iterable$_CC {
    private Iterable$_CC() {
    }

    /**
     * No null check on consumer, unlike Iterable.forEach, which throws first.
     */
    public static <T> void $default$forEach(Iterable<T> iterable, Consumer<? super T> consumer) {
        for (T t : iterable) {
            consumer.accept(t);
        }
    }
}
