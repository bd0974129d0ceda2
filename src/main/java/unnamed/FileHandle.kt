/*
 * Pairs a file with a closed flag that threads can flip atomically.
 */
package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

open class FileHandle(val file: File) {
    val closed = AtomicBoolean(false)
}
