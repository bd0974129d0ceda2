package unnamed;

/**
 * Callers implement it.
 */
public interface KeyEventHandledCallback {
    void onHandled(boolean handled);
}
