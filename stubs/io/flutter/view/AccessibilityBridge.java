// Stand-in for the Flutter engine's accessibility bridge, which a host program hands in.
package io.flutter.view;

import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityBridge {
    private final AccessibilityManager accessibilityManager;

    public AccessibilityBridge(AccessibilityManager accessibilityManager) {
        this.accessibilityManager = accessibilityManager;
    }

    /** Consumes the hover event while touch exploration is enabled. */
    public boolean onAccessibilityHoverEvent(MotionEvent event, boolean ignorePlatformViews) {
        return accessibilityManager.isTouchExplorationEnabled();
    }
}
