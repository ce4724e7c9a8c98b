// Stand-in for j$.util.stream.Stream of the desugared Java runtime that the Android build tools
// add when dexing: a java.util.stream.Stream (Collection$_CC hands one on through an adapter).
package j$.util.stream;

public interface Stream<T> extends java.util.stream.Stream<T> {
}
