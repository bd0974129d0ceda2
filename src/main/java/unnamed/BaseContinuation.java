package unnamed;

/**
 * A continuation of a suspended computation, which resumes through invokeSuspend and then
 * continues with completion.
 */
public abstract class BaseContinuation implements Resumable {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
