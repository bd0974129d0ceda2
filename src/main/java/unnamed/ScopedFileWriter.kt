/*
 * Skips writing once closed is set; otherwise it streams the collector's output into the file and
 * syncs the descriptor before closing.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class ScopedFileWriter(
    file: File
) : FileHandle(file) {
    suspend fun writeTo(collector: Any?) {
        if (closed.get()) {
            Diagnostics.info("This scope has already been closed.")
            return
        }
        FileOutputStream(file).use {
            FlowUtils.collect(collector, SinkCollector(it))
            it.fd.sync()
        }
    }
}
