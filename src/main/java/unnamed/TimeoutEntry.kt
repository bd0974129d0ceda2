package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * An entry of the delay queue; deadline is in System.nanoTime units. The queue is linked through
 * next from head, and is guarded by lock.
 */
class TimeoutEntry(val deadline: Long) {
    var next: TimeoutEntry? = null

    companion object {
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        const val idleTimeoutMillis = 60_000L
        val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
        var head: TimeoutEntry? = TimeoutEntry(0L)
    }
}
