package unnamed;

/**
 * Receives the location service status; callers implement it.
 */
public interface ServiceStatusCallback {
    void success(Object result);
    void error(String code, String message, Object details);
}
