package unnamed;

/**
 * One element of a CoroutineContextSet.
 */
public interface ContextElement {
}
