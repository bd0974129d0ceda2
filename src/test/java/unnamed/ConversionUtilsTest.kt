/*
 * Exercises the ConversionUtils companion, one behaviour per test. The areas covered are
 * little-endian byte I/O, two-way enum mapping with the map library, rgba colour strings, animator
 * scaling, reflective checks, camera maths and rounding, continuation strings, Waiter reuse in
 * acquireHandle, compression and exact inflation, suspending collection with suppressed failures,
 * collection printing, the delay queue, HTTP methods, array clearing, and routing results by
 * status. Most tests build their own inputs. pollDelayedItem works on the static TimeoutEntry
 * queue, so its test must hold the lock and leave nothing queued.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ConversionUtils.Companion.clearRange
import unnamed.ConversionUtils.Companion.identityHex
import unnamed.ConversionUtils.Companion.inflateExact
import unnamed.ConversionUtils.Companion.readFully
import unnamed.ConversionUtils.Companion.readLittleEndian
import unnamed.ConversionUtils.Companion.roundToInt
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * Robolectric supplies Color, the animators, Status and PendingIntent off a device.
 */
@RunWith(RobolectricTestRunner::class)
class ConversionUtilsTest {
    /**
     * Refers to the companion, whose members every test calls through c.
     */
    private val c = ConversionUtils

    @Test
    fun littleEndianRoundTrip() {
        val out = ByteArrayOutputStream()
        // writeShort(0x1234) emits the low byte first, giving 0x34 then 0x12. writeLittleEndian
        // with width 4 pads 0x0102 to 02 01 00 00, for six bytes in all.
        c.writeShort(out, 0x1234)
        c.writeLittleEndian(out, 0x0102, 4)
        assertArrayEquals(byteArrayOf(0x34, 0x12, 2, 1, 0, 0), out.toByteArray())
        val input = ByteArrayInputStream(out.toByteArray())
        // Reading back with the same widths, in the same order, rebuilds both values as Longs.
        assertEquals(0x1234L, input.readLittleEndian(2))
        assertEquals(0x0102L, input.readLittleEndian(4))
        // Asking for two bytes from a one-byte stream gives null, not a partial array.
        assertNull(ByteArrayInputStream(byteArrayOf(1)).readFully(2))
    }

    @Test
    fun symbolEnumsMapBothWays() {
        // Each value maps to the library constant of the same name and back to itself; the !! also
        // checks that no mapping returns null.
        for (v in IconTextFitValue.values()) assertEquals(v, c.fromMapboxIconTextFit(c.toMapboxIconTextFit(v)!!.also { assertEquals(v.name, it.name) }))
        for (v in TextAnchorValue.values()) assertEquals(v, c.fromMapboxTextAnchor(c.toMapboxTextAnchor(v)!!.also { assertEquals(v.name, it.name) }))
        for (v in TextJustifyValue.values()) assertEquals(v, c.fromMapboxTextJustify(c.toMapboxTextJustify(v)!!.also { assertEquals(v.name, it.name) }))
        for (v in TextTransformValue.values()) assertEquals(v, c.fromMapboxTextTransform(c.toMapboxTextTransform(v)!!.also { assertEquals(v.name, it.name) }))
        for (v in IconAnchorValue.values()) assertEquals(v, c.fromMapboxIconAnchor(c.toMapboxIconAnchor(v)!!.also { assertEquals(v.name, it.name) }))
    }

    @Test
    fun colourStrings() {
        // Alpha 0x80 is 128, and 128/255 prints to eight decimals as 0.50196078; red 0xFF prints
        // as 255.
        assertEquals("rgba(255, 0, 0, 0.50196078)", c.colorToRgbaString(0x80FF0000.toInt()))
        // Channel 12.9 becomes 12, so fractions are dropped rather than rounded, and alpha 0.5
        // maps to 128.
        assertEquals(Color.argb(128, 12, 0, 255), c.parseRgba("rgba(12.9, 0, 255, 0.5)"))
        // The rgb form needs no alpha and no spaces after the commas, and gives full opacity.
        assertEquals(Color.rgb(1, 2, 3), c.parseRgba("rgb(1,2,3)"))
        // Too few channels, or a negative channel, yields null rather than an exception.
        assertNull(c.parseRgba("rgb(1, 2)"))
        assertNull(c.parseRgba("rgba(-1, 2, 3, 1)"))
    }

    @Test
    fun fitAnimatorDurationScalesOnlyOverLongSets() {
        val late = ValueAnimator().apply { startDelay = 300; duration = 700 }
        val early = ValueAnimator().apply { duration = 200 }
        val set = AnimatorSet().apply { playTogether(late, early) }
        // late ends at 300 + 700 = 1000 ms, past the 500 limit, so each delay and duration is
        // scaled by 500/1000. late becomes 150 and 350, and early becomes 0 and 100.
        c.fitAnimatorDuration(set, 500)
        assertEquals(listOf(150L, 350L, 0L, 100L), listOf(late.startDelay, late.duration, early.startDelay, early.duration))
        // A second call changes nothing, because the set now ends at 150 + 350 = 500, which is not
        // past the limit.
        c.fitAnimatorDuration(set, 500)
        assertEquals(350L, late.duration)
        // An empty set must not throw.
        c.fitAnimatorDuration(AnimatorSet(), 1)
    }

    @Test
    fun checkReflectivelyTurnsMissingMembersIntoFalse() {
        // The probe's Boolean result passes straight through.
        assertTrue(c.checkReflectively("ok") { true })
        assertFalse(c.checkReflectively("off") { false })
        // A ClassNotFoundException or NoSuchMethodException from the probe becomes false instead
        // of propagating.
        assertFalse(c.checkReflectively("class") { throw ClassNotFoundException() })
        assertFalse(c.checkReflectively("method") { throw NoSuchMethodException() })
        // A non-Boolean result is not tolerated: casting it to Boolean fails with
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { c.checkReflectively("cast") { "yes" } }
    }

    @Test
    fun cameraMaths() {
        // logBase(8) is 3, since it divides the log by ln 2.
        assertEquals(3.0, c.logBase(8.0), 1e-12)
        // From 170 to -170 the expected 190 shows the second longitude moved by 360 to lie beside
        // the first. The second case shows rounding to six decimals, 0.12345678 to 0.123457.
        assertEquals(190.0, c.degreeToPrecision(170.0, -170.0), 0.0)
        assertEquals(0.123457, c.degreeToPrecision(0.0, 0.12345678), 1e-12)
        // NaN maps to 0, and halves round upward, so 2.5 gives 3 and -2.5 gives -2. Values out of
        // range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
        assertEquals(0, Double.NaN.roundToInt())
        assertEquals(3, 2.5.roundToInt())
        assertEquals(-2, (-2.5).roundToInt())
        assertEquals(Int.MAX_VALUE, Double.POSITIVE_INFINITY.roundToInt())
        assertEquals(Int.MIN_VALUE, (-1e300).roundToInt())
    }

    @Test
    fun safeToStringOfContinuations() {
        val plain = object : Resumable { override fun toString() = "plain" }
        val broken = object : Resumable { override fun toString(): String = throw IllegalStateException() }
        val deferred = DeferredValue(plain)
        // A DeferredValue keeps its own toString. Other continuations get their toString, then @,
        // then their identity hex.
        assertEquals(deferred.toString(), c.safeToString(deferred))
        assertEquals("plain@" + plain.identityHex(), c.safeToString(plain))
        // When toString throws, the class name takes its place before the @.
        assertEquals(broken.javaClass.name + "@" + broken.identityHex(), c.safeToString(broken))
    }

    @Test
    fun toBoxedClass() {
        // A primitive int class boxes to Integer; a reference class comes back unchanged.
        assertEquals(Integer::class.java, c.toBoxedClass(TypeReference(Int::class.javaPrimitiveType!!)))
        assertEquals(String::class.java, c.toBoxedClass(TypeReference(String::class.java)))
    }

    @Test
    fun acquireHandleClaimsOrCreatesWaiters() {
        val inner = object : Resumable {}
        // A continuation that is not a DeferredValue gets a new Waiter of mode 1.
        assertEquals(1, c.acquireHandle(inner)!!.mode)

        val deferred = DeferredValue(inner)
        // A DeferredValue with nothing parked gets a new mode-2 Waiter, and the sentinel is left
        // in its state as the claim.
        val fresh = c.acquireHandle(deferred)!!
        assertEquals(2, fresh.mode)
        assertSame(CloseableUtils.sentinel, deferred.state)

        val parked = Waiter(1, deferred).apply { state = CompletedState(null); decision = 0 }
        deferred.state = parked
        // A parked Waiter whose CompletedState has a null token is reused. Its state returns to
        // ActiveState, its decision returns to 536870911, and the sentinel replaces it in
        // deferred.state.
        assertSame(parked, c.acquireHandle(deferred))
        assertSame(ActiveState.instance, parked.state)
        assertEquals(536870911, parked.decision)
        assertSame(CloseableUtils.sentinel, deferred.state)

        val resumed = Waiter(1, deferred).apply { state = CompletedState("token") }
        deferred.state = resumed
        // With a non-null token the old Waiter is not reused; it is detached from its delegate,
        // and a new mode-2 Waiter is returned.
        val replacement = c.acquireHandle(deferred)!!
        assertNotSame(resumed, replacement)
        assertEquals(2, replacement.mode)
        assertNull(resumed.delegate)

        deferred.state = "unexpected"
        // Any other state value makes acquireHandle give up and return null.
        assertNull(c.acquireHandle(deferred))
    }

    /**
     * Writes the bytes to a temporary file deleted on exit and opens it, since inflateExact reads
     * a FileInputStream.
     */
    private fun fileWith(bytes: ByteArray): FileInputStream =
        FileInputStream(File.createTempFile("inflate", ".bin").apply { deleteOnExit(); writeBytes(bytes) })

    @Test
    fun compressAndInflateExact() {
        val data = ByteArray(5000) { (it % 7).toByte() }
        val packed = c.compress(data)
        // inflateExact takes the number of packed bytes to read and the exact unpacked size to
        // produce; with both right, the round trip restores data.
        fileWith(packed).use { assertArrayEquals(data, it.inflateExact(packed.size, data.size)) }
    }

    @Test
    fun inflateExactRejectsBadInput() {
        val packed = c.compress("hello world".toByteArray())
        // cut lacks the last four bytes of the packed stream.
        val cut = packed.copyOf(packed.size - 4)
        // Declaring the full packed size for a file that holds less fails with a message starting
        // Invalid zip data.
        val early = assertThrows(IllegalStateException::class.java) { fileWith(cut).use { it.inflateExact(packed.size, 11) } }
        assertTrue(early.message!!.startsWith("Invalid zip data"))
        // Four bytes that are not compressed data at all also fail.
        assertThrows(IllegalStateException::class.java) { fileWith(byteArrayOf(1, 2, 3, 4)).use { it.inflateExact(4, 11) } }
        // A file one byte longer than the declared packed size is rejected, with a message
        // starting Didn't read enough bytes.
        val trailing = assertThrows(IllegalStateException::class.java) { fileWith(packed + 0).use { it.inflateExact(packed.size, 11) } }
        assertTrue(trailing.message!!.startsWith("Didn't read enough bytes"))
        // Declaring the cut size reads the whole file, but the stream never reaches its end, so
        // the Inflater reports that it did not finish.
        val unfinished = assertThrows(IllegalStateException::class.java) { fileWith(cut).use { it.inflateExact(cut.size, 11) } }
        assertEquals("Inflater did not finish", unfinished.message)
    }

    /**
     * Builds a FlowSource that hands each action, in order, to the collector.
     */
    private fun sourceOf(vararg actions: suspend () -> Unit) = object : FlowSource {
        override suspend fun collect(collector: suspend (Any?) -> Unit) = actions.forEach { collector(it) }
    }

    @Test
    fun collectAllSuspendingRunsEveryAction() {
        val ran = mutableListOf<Int>()
        // Both actions run, in the order the source emits them.
        runBlocking { c.collectAllSuspending(listOf(1), sourceOf({ ran += 1 }, { ran += 2 })) }
        assertEquals(listOf(1, 2), ran)
    }

    @Test
    fun collectAllSuspendingRethrowsFirstFailure() {
        val ran = mutableListOf<Int>()
        val first = IllegalStateException("first")
        val second = IllegalArgumentException("second")
        // The first failure is rethrown and later ones are attached to it as suppressed.
        // Collection carries on past failures, so the third action still runs.
        val thrown = assertThrows(IllegalStateException::class.java) {
            runBlocking { c.collectAllSuspending(listOf<Int>(), sourceOf({ throw first }, { throw second }, { ran += 3 })) }
        }
        assertSame(first, thrown)
        assertEquals(listOf(second), thrown.suppressed.toList())
        assertEquals(listOf(3), ran)
    }

    @Test
    fun collectionToString() {
        val self = object : CollectionRef {}
        // Starting at index 1, two elements are printed: 1, and the array's self entry shown as
        // (this Collection). Index 0 is left out.
        assertEquals("[1, (this Collection)]", c.collectionToString(arrayOf(0, 1, self), 1, 2, self))
        // An empty range prints [].
        assertEquals("[]", c.collectionToString(arrayOf(), 0, 0, self))
    }

    @Test
    fun pollDelayedItemTakesOnlyDueEntries() {
        // The queue head is static, so the test holds the lock throughout and unlinks its entries
        // at the end, leaving nothing queued.
        TimeoutEntry.lock.lock()
        try {
            // head is the entry with deadline 0 from the companion; polled entries are the ones
            // linked after it.
            val head = TimeoutEntry.head!!
            val due = TimeoutEntry(System.nanoTime() - 1)
            // One entry is already due; the other lies 1,000,000 ns, 1 ms, ahead.
            val later = TimeoutEntry(System.nanoTime() + 1_000_000)
            head.next = due
            due.next = later
            // Polling unlinks the due entry, clears its next, and splices the later entry in after
            // head.
            assertSame(due, c.pollDelayedItem())
            assertNull(due.next)
            assertSame(later, head.next)
            // An entry that is not yet due stays in place, and polling gives null.
            assertNull(c.pollDelayedItem())
            assertSame(later, head.next)
            head.next = null
        } finally {
            TimeoutEntry.lock.unlock()
        }
    }

    @Test
    fun hasRequestBody() {
        // GET and HEAD carry no body and any other method does. The match is case-sensitive, so
        // lowercase get counts as having a body.
        assertFalse(c.hasRequestBody("GET"))
        assertFalse(c.hasRequestBody("HEAD"))
        assertTrue(c.hasRequestBody("POST"))
        assertTrue(c.hasRequestBody("get"))
    }

    @Test
    fun clearRange() {
        val items = arrayOf<String?>("a", "b", "c", "d")
        // Nulls indices 1 and 2, since the end index 3 is exclusive.
        items.clearRange(1, 3)
        assertArrayEquals(arrayOf("a", null, null, "d"), items)
        // An empty range changes nothing.
        items.clearRange(3, 3)
        assertEquals("d", items[3])
    }

    @Test
    fun completeWithStatusSendsErrorsToConsumer() {
        val results = mutableListOf<Any?>()
        val errors = mutableListOf<Any?>()
        val sink = object : ResultSink {
            override val consumer = object : ResultSink {
                override val consumer get() = this
                override fun onResult(result: Any?) { errors += result }
            }
            override fun onResult(result: Any?) { results += result }
        }
        // SUCCESS and SUCCESS_CACHE both deliver the value to the sink itself. ERROR sends an
        // ApiErrorResult carrying that same Status to sink.consumer.
        c.completeWithStatus(Status(CommonStatusCodes.SUCCESS), "ok", sink)
        c.completeWithStatus(Status(CommonStatusCodes.SUCCESS_CACHE), "cached", sink)
        val failed = Status(CommonStatusCodes.ERROR)
        c.completeWithStatus(failed, "lost", sink)
        // The PendingIntent gives the status a resolution, so its failure arrives as the
        // ResolutionErrorResult subclass.
        val intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        c.completeWithStatus(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "resolve", intent), "lost", sink)
        assertEquals(listOf("ok", "cached"), results)
        assertEquals(ApiErrorResult::class.java, errors[0]!!.javaClass)
        assertSame(failed, (errors[0] as ApiErrorResult).status)
        assertEquals(ResolutionErrorResult::class.java, errors[1]!!.javaClass)
    }
}
