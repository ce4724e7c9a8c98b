// Stand-in for j$.util.Spliterator of the desugared Java runtime that the Android build tools add
// when dexing: a java.util.Spliterator (List$_CC hands one on through an adapter).
package j$.util;

public interface Spliterator<T> extends java.util.Spliterator<T> {
}
