/*
 * Tests a view that offers hover events to an accessibility bridge first. It also tests a
 * continuation that re-enters its operation when resumed, and a file writer that stores what a
 * source emits but does nothing once it is closed.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OtherClassesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun hoverGoesToTheDelegateFirst() {
        val accessibility = context.getSystemService(AccessibilityManager::class.java)
        val view = HoverAwareView(context, 10, 10, 0)
        val now = SystemClock.uptimeMillis()
        val hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1f, 1f, 0)
        // With no delegate, and then with a bridge while touch exploration is off, the hover is
        // not consumed; turning exploration on lets the bridge take it.
        assertFalse(view.onHoverEvent(hover))
        view.hoverDelegate = HoverEventDelegate().apply { handler = io.flutter.view.AccessibilityBridge(accessibility) }
        assertFalse(view.onHoverEvent(hover))
        shadowOf(accessibility).setTouchExplorationEnabled(true)
        assertTrue(view.onHoverEvent(hover))
    }

    @Test
    fun invokeSuspendReentersTheOperation() {
        val seen = mutableListOf<Any?>()
        val operation = SuspendingOperation { seen += it; "next" }
        val continuation = ResumeContinuation(operation, null)
        // Resuming stores the result and passes the continuation itself to the operation. It then
        // returns whatever the operation returned.
        assertEquals("next", continuation.invokeSuspend("resumed"))
        assertSame(continuation, seen.single())
        assertEquals("resumed", continuation.result)
        assertEquals(0x80000000.toInt(), continuation.stateBits)
    }

    private val emitter = object : FlowSource {
        override suspend fun collect(collector: suspend (Any?) -> Unit) {
            collector("hé ")
            collector(byteArrayOf(1, 2))
            collector(42)
        }
    }

    @Test
    fun writeToStoresWhatTheSourceEmits() {
        val file = File.createTempFile("scoped", ".bin").apply { deleteOnExit() }
        runBlocking { ScopedFileWriter(file).writeTo(emitter) }
        // Text is written as UTF-8, so é takes two bytes. The byte array goes in as is, and 42
        // goes in as its text.
        assertArrayEquals("hé ".toByteArray() + byteArrayOf(1, 2) + "42".toByteArray(), file.readBytes())
    }

    @Test
    fun closedScopeTouchesNoFile() {
        val file = File(context.cacheDir, "never-written")
        // Setting closed beforehand means writeTo must not even create the file.
        val writer = ScopedFileWriter(file).apply { closed.set(true) }
        runBlocking { writer.writeTo(emitter) }
        assertFalse(file.exists())
    }
}
