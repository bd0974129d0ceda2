package unnamed

/**
 * A source of items that callers implement; collect hands each item to collector.
 */
interface FlowSource {
    suspend fun collect(collector: suspend (Any?) -> Unit)
}
