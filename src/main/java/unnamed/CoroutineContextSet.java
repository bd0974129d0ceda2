/*
 * Context set that can be combined with another, looked up by key, stripped of a key and folded.
 */
package unnamed;

public interface CoroutineContextSet {
    Object fold(Object initial, BinaryFunction operation);
    ContextElement get(ContextKey key);
    CoroutineContextSet plus(CoroutineContextSet context);
    CoroutineContextSet minusKey(ContextKey key);
}
