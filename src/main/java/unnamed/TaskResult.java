package unnamed;

/**
 * A finished task; callers implement it.
 */
public interface TaskResult {
    boolean isSuccessful();
    Object getResult();
}
