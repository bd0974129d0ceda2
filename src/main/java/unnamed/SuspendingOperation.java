package unnamed;

/**
 * The suspending call a ResumeContinuation re-enters when it resumes; callers implement it.
 */
public interface SuspendingOperation {
    Object execute(BaseContinuation continuation);
}
