package unnamed;

import io.flutter.view.AccessibilityBridge;

/**
 * Holds the accessibility bridge that gets the first chance at hover events.
 */
public class HoverEventDelegate {
    public AccessibilityBridge handler;
}
