package unnamed;

/**
 * Where a ComponentFactory's components are registered.
 */
public interface ComponentContainer {
}
