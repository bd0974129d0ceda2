package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A cancellable wait on delegate; mode tells how it resumes.
 */
class Waiter(val mode: Int, delegate: Resumable) {
    var delegate: Resumable? = delegate
        private set

    @Volatile
    @JvmField
    var state: Any? = ActiveState.instance

    @Volatile
    @JvmField
    var decision: Int = 536870911

    /**
     * Drops the link to the delegate, so a completed Waiter no longer holds on to it.
     */
    fun detachChild() {
        delegate = null
    }

    companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<Waiter, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(Waiter::class.java, Any::class.java, "state")
        val decisionUpdater: AtomicIntegerFieldUpdater<Waiter> =
            AtomicIntegerFieldUpdater.newUpdater(Waiter::class.java, "decision")
    }
}
