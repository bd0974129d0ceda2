package unnamed

object FlowUtils {
    /**
     * Collects the FlowSource collector into sink.
     */
    suspend fun collect(collector: Any?, sink: SinkCollector) {
        (collector as FlowSource).collect(sink)
    }
}
