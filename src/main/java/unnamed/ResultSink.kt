package unnamed

/**
 * Receives results; its consumer receives the errors. Callers implement it.
 */
interface ResultSink {
    val consumer: ResultSink

    fun onResult(result: Any?)
}
