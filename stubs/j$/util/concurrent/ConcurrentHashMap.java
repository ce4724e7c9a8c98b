// Stand-in for j$.util.concurrent.ConcurrentHashMap of the desugared Java runtime that the Android
// build tools add when dexing: java.util.concurrent.ConcurrentHashMap under another name.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
