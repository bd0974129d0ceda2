package unnamed;

/**
 * The key a ContextElement is looked up by.
 */
public interface ContextKey {
}
