/*
 * Creates a component, given the container it is registered in.
 */
package unnamed;

public interface ComponentFactory {
    ComponentInstance create(ComponentContainer container);
}
