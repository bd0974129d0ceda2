/*
 * Handles a message and answers it through the given MessageReply.
 */
package unnamed;

public interface MessageHandler {
    void dispatchMessage(Object message, MessageReply reply);
}
