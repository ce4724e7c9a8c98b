// Stand-in for j$.util.function.Consumer of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.Consumer under another name).
package j$.util.function;

/**
 * Only accept here; java.util.function.Consumer also has andThen.
 */
public interface Consumer<T> {
    void accept(T t);
}
