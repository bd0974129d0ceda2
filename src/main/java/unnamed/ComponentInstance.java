package unnamed;

/**
 * A component that a ComponentFactory creates.
 */
public interface ComponentInstance {
}
