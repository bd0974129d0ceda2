package unnamed

object CloseableUtils {
    /**
     * A unique marker that equals nothing but itself.
     */
    val sentinel = Any()
}
