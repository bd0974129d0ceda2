package unnamed

/**
 * The reflective probe that checkReflectively runs; callers implement it.
 */
fun interface ReflectiveCall {
    fun invoke(): Any?
}
