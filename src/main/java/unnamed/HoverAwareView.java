/*
 * View whose hover events are offered first to an accessibility bridge reached through an optional
 * delegate, and fall back to the superclass handling only when that bridge does not consume them.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import io.flutter.view.AccessibilityBridge;

public final class HoverAwareView extends ImageLayerView {
    public HoverEventDelegate hoverDelegate;

    public HoverAwareView(Context context, int width, int height, int kind) {
        super(context, width, height, kind);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        AccessibilityBridge handler;
        HoverEventDelegate delegate = this.hoverDelegate;
        // The delegate gets the first chance to consume hover events.
        if (delegate != null && (handler = delegate.handler) != null && handler.onAccessibilityHoverEvent(motionEvent, true)) {
            return true;
        }
        // Reached when the delegate or its handler is null, or when the bridge returns false.
        return super.onHoverEvent(motionEvent);
    }
}
