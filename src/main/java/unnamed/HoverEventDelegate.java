package unnamed;

/**
 * Holds the accessibility bridge that gets the first chance at hover events.
 */
public class HoverEventDelegate {
    public io.flutter.view.b handler;
}
