package unnamed

import java.io.OutputStream

/**
 * Writes each item to out: a ByteArray as it is, anything else as its UTF-8 text. It never closes
 * out.
 */
class SinkCollector(private val out: OutputStream) : suspend (Any?) -> Unit {
    override suspend fun invoke(item: Any?) {
        out.write(item as? ByteArray ?: item.toString().toByteArray(Charsets.UTF_8))
    }
}
