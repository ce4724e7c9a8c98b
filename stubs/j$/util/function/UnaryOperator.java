// Stand-in for j$.util.function.UnaryOperator of the desugared Java runtime that the Android build tools
// add when dexing (java.util.function.UnaryOperator under another name).
package j$.util.function;

/**
 * No identity here, unlike java.util.function.UnaryOperator.
 */
public interface UnaryOperator<T> extends Function<T, T> {
}
