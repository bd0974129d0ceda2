/*
 * Receives the raw reply to a key event, of any type or null.
 */
package unnamed;

public interface ReplyCallback {
    void onKeyEventHandled(Object reply);
}
