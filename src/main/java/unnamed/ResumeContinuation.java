/*
 * Continuation that stores each resumed result, sets the high bit of stateBits, and passes itself
 * back to the receiver's execute method, whose return value becomes the result of invokeSuspend.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public Object result;
    public final SuspendingOperation receiver;
    public SuspendingOperation spilledReceiver;

    public int label;
    public int stateBits;

    public ResumeContinuation(SuspendingOperation block, BaseContinuation completion) {
        super(completion);
        this.receiver = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption of the suspended state machine.
        stateBits |= 0x80000000;
        return receiver.execute(this);
    }
}
