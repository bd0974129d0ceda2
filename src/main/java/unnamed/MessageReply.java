package unnamed;

/**
 * Sends the answer to a message back to its sender; callers implement it.
 */
public interface MessageReply {
    void reply(Object reply);
}
