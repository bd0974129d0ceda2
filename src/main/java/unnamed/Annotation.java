package unnamed;

/**
 * A drag-and-drop target on the map.
 */
public interface Annotation {
}
