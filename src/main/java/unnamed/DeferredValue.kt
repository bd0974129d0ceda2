package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A continuation that dispatches to the one it wraps. Its state holds the Waiter, if any, that a
 * resumption may reuse.
 */
class DeferredValue(val continuation: Resumable) : Resumable {
    @Volatile
    @JvmField
    var state: Any? = null

    override fun toString(): String = "DeferredValue[$continuation]"

    companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<DeferredValue, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DeferredValue::class.java, Any::class.java, "state")
    }
}
