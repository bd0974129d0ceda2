package unnamed

/**
 * Collects actions: each item it is given is a suspend () -> Unit, appended to data to run later.
 */
class CollectorWrapper<T>(
    val scope: List<T>,
    val data: MutableList<suspend () -> Unit>,
    val completion: Resumable?,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(item: Any?) {
        data.add(item as suspend () -> Unit)
    }
}
