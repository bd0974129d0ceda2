/*
 * Groups stateless helpers on a companion object: little-endian byte writing and reading, two-way
 * mapping between local value enums and the Mapbox pigeon enums, ARGB color to and from CSS-style
 * strings, animator time scaling, reflection guards, zlib compression and inflation, and
 * bookkeeping for waiters, delayed items and collected actions. Each enum mapper reports an
 * unmatched value through ErrorLog and returns null instead of throwing. writeLittleEndian and
 * readLittleEndian use the same byte order, low byte first, so bytes written by one read back with
 * the other. The abstract instance members leave text decoding, encoding and a boolean state to
 * subclasses.
 */
package unnamed

import android.animation.AnimatorSet
import android.graphics.Color
import android.util.Log
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.mapbox.maps.mapbox_maps.pigeons.IconAnchor
import com.mapbox.maps.mapbox_maps.pigeons.IconTextFit
import com.mapbox.maps.mapbox_maps.pigeons.TextAnchor
import com.mapbox.maps.mapbox_maps.pigeons.TextJustify
import com.mapbox.maps.mapbox_maps.pigeons.TextTransform
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.math.pow

abstract class ConversionUtils {
    companion object {
        fun writeShort(writer: ByteArrayOutputStream, value: Int) {
            // Only the low 16 bits are kept, for example 0x1_1234 is written as 0x34 then 0x12,
            // and the upper bits are dropped.
            return writeLittleEndian(writer, value.toLong(), 2)
        }

        fun writeLittleEndian(writer: ByteArrayOutputStream, value: Long, length: Int) {
            // Little endian
            val bytes = ByteArray(length)
            for (i in bytes.indices) {
                // Byte i takes bits 8*i to 8*i+7, so value 0x0102 with length 2 becomes [0x02,
                // 0x01]; a length shorter than the value's width drops the high bytes.
                bytes[i] = (value shr (8 * i) and 0xFFL).toByte()
            }
            writer.write(bytes)
        }

        /**
         * Any IconTextFitValue outside the four listed cases falls to the last branch, which logs
         * and yields null, so callers must handle a null result.
         */
        fun toMapboxIconTextFit(type: IconTextFitValue): IconTextFit? {
            return if (type == IconTextFitValue.NONE) {
                IconTextFit.NONE
            } else if (type == IconTextFitValue.WIDTH) {
                IconTextFit.WIDTH
            } else if (type == IconTextFitValue.HEIGHT) {
                IconTextFit.HEIGHT
            } else if (type == IconTextFitValue.BOTH) {
                IconTextFit.BOTH
            } else {
                ErrorLog.unsupported("Unsupported IconTextFit: ", type)
                null
            }
        }
        /**
         * Covers the nine anchor positions one to one; each case returns the Mapbox constant with
         * the same name.
         */
        fun toMapboxTextAnchor(type: TextAnchorValue): TextAnchor? {
            return if (type == TextAnchorValue.CENTER) {
                TextAnchor.CENTER
            } else if (type == TextAnchorValue.LEFT) {
                TextAnchor.LEFT
            } else if (type == TextAnchorValue.RIGHT) {
                TextAnchor.RIGHT
            } else if (type == TextAnchorValue.TOP) {
                TextAnchor.TOP
            } else if (type == TextAnchorValue.BOTTOM) {
                TextAnchor.BOTTOM
            } else if (type == TextAnchorValue.TOP_LEFT) {
                TextAnchor.TOP_LEFT
            } else if (type == TextAnchorValue.TOP_RIGHT) {
                TextAnchor.TOP_RIGHT
            } else if (type == TextAnchorValue.BOTTOM_LEFT) {
                TextAnchor.BOTTOM_LEFT
            } else if (type == TextAnchorValue.BOTTOM_RIGHT) {
                TextAnchor.BOTTOM_RIGHT
            } else {
                ErrorLog.unsupported("Unsupported TextAnchor: ", type)
                null
            }
        }
        fun toMapboxTextJustify(type: TextJustifyValue): TextJustify? {
            return if (type == TextJustifyValue.AUTO) {
                TextJustify.AUTO
            } else if (type == TextJustifyValue.LEFT) {
                TextJustify.LEFT
            } else if (type == TextJustifyValue.CENTER) {
                TextJustify.CENTER
            } else if (type == TextJustifyValue.RIGHT) {
                TextJustify.RIGHT
            } else {
                ErrorLog.unsupported("Unsupported TextJustify: ", type)
                null
            }
        }
        fun toMapboxTextTransform(type: TextTransformValue): TextTransform? {
            return if (type == TextTransformValue.NONE) {
                TextTransform.NONE
            } else if (type == TextTransformValue.UPPERCASE) {
                TextTransform.UPPERCASE
            } else if (type == TextTransformValue.LOWERCASE) {
                TextTransform.LOWERCASE
            } else {
                ErrorLog.unsupported("Unsupported TextTransform: ", type)
                null
            }
        }
        /**
         * Mirrors toMapboxTextAnchor for icons; fromMapboxIconAnchor reverses this mapping case
         * for case.
         */
        fun toMapboxIconAnchor(type: IconAnchorValue): IconAnchor? {
            return if (type == IconAnchorValue.CENTER) {
                IconAnchor.CENTER
            } else if (type == IconAnchorValue.LEFT) {
                IconAnchor.LEFT
            } else if (type == IconAnchorValue.RIGHT) {
                IconAnchor.RIGHT
            } else if (type == IconAnchorValue.TOP) {
                IconAnchor.TOP
            } else if (type == IconAnchorValue.BOTTOM) {
                IconAnchor.BOTTOM
            } else if (type == IconAnchorValue.TOP_LEFT) {
                IconAnchor.TOP_LEFT
            } else if (type == IconAnchorValue.TOP_RIGHT) {
                IconAnchor.TOP_RIGHT
            } else if (type == IconAnchorValue.BOTTOM_LEFT) {
                IconAnchor.BOTTOM_LEFT
            } else if (type == IconAnchorValue.BOTTOM_RIGHT) {
                IconAnchor.BOTTOM_RIGHT
            } else {
                ErrorLog.unsupported("Unsupported IconAnchor: ", type)
                null
            }
        }
        /**
         * The else branch catches any Mapbox constant not listed, so a newer Mapbox value maps to
         * null rather than failing to compile or throwing.
         */
        fun fromMapboxIconAnchor(type: IconAnchor): IconAnchorValue? {
            return when (type) {
                IconAnchor.CENTER -> IconAnchorValue.CENTER
                IconAnchor.LEFT -> IconAnchorValue.LEFT
                IconAnchor.RIGHT -> IconAnchorValue.RIGHT
                IconAnchor.TOP -> IconAnchorValue.TOP
                IconAnchor.BOTTOM -> IconAnchorValue.BOTTOM
                IconAnchor.TOP_LEFT -> IconAnchorValue.TOP_LEFT
                IconAnchor.TOP_RIGHT -> IconAnchorValue.TOP_RIGHT
                IconAnchor.BOTTOM_LEFT -> IconAnchorValue.BOTTOM_LEFT
                IconAnchor.BOTTOM_RIGHT -> IconAnchorValue.BOTTOM_RIGHT
                else -> {
                    ErrorLog.unsupported("Unsupported IconAnchor: ", type)
                    null
                }
            }
        }
        fun fromMapboxIconTextFit(type: IconTextFit): IconTextFitValue? {
            return when (type) {
                IconTextFit.NONE -> IconTextFitValue.NONE
                IconTextFit.WIDTH -> IconTextFitValue.WIDTH
                IconTextFit.HEIGHT -> IconTextFitValue.HEIGHT
                IconTextFit.BOTH -> IconTextFitValue.BOTH
                else -> {
                    ErrorLog.unsupported("Unsupported IconTextFit: ", type)
                    null
                }
            }
        }
        fun fromMapboxTextAnchor(type: TextAnchor): TextAnchorValue? {
            return when (type) {
                TextAnchor.CENTER -> TextAnchorValue.CENTER
                TextAnchor.LEFT -> TextAnchorValue.LEFT
                TextAnchor.RIGHT -> TextAnchorValue.RIGHT
                TextAnchor.TOP -> TextAnchorValue.TOP
                TextAnchor.BOTTOM -> TextAnchorValue.BOTTOM
                TextAnchor.TOP_LEFT -> TextAnchorValue.TOP_LEFT
                TextAnchor.TOP_RIGHT -> TextAnchorValue.TOP_RIGHT
                TextAnchor.BOTTOM_LEFT -> TextAnchorValue.BOTTOM_LEFT
                TextAnchor.BOTTOM_RIGHT -> TextAnchorValue.BOTTOM_RIGHT
                else -> {
                    ErrorLog.unsupported("Unsupported TextAnchor: ", type)
                    null
                }
            }
        }
        fun fromMapboxTextJustify(type: TextJustify): TextJustifyValue? {
            return when (type) {
                TextJustify.AUTO -> TextJustifyValue.AUTO
                TextJustify.LEFT -> TextJustifyValue.LEFT
                TextJustify.CENTER -> TextJustifyValue.CENTER
                TextJustify.RIGHT -> TextJustifyValue.RIGHT
                else -> {
                    ErrorLog.unsupported("Unsupported TextJustify: ", type)
                    null
                }
            }
        }
        fun fromMapboxTextTransform(type: TextTransform): TextTransformValue? {
            return when (type) {
                TextTransform.NONE -> TextTransformValue.NONE
                TextTransform.UPPERCASE -> TextTransformValue.UPPERCASE
                TextTransform.LOWERCASE -> TextTransformValue.LOWERCASE
                else -> {
                    ErrorLog.unsupported("Unsupported TextTransform: ", type)
                    null
                }
            }
        }
        /**
         * Reads the color as ARGB: red from bits 16-23, green 8-15, blue 0-7 and alpha 24-31, the
         * top byte.
         */
        fun colorToRgbaString(color: Int): String {
            val r = (color shr 16) and 0xFF
            val g = (color shr 8) and 0xFF
            val b = (color shr 0) and 0xFF

            // Use NumberFormat to avoid scientific notation
            val nf: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
            // The cast relies on getNumberInstance for Locale.US returning a DecimalFormat;
            // Locale.US also fixes the dot as the decimal separator.
            val decf: DecimalFormat = nf as DecimalFormat
            // Add fractional part to pattern and use dot as decimal separator
            decf.applyPattern("#.########")
            // Alpha becomes a fraction with at most eight decimals, for example 0x80FF0000 gives
            // 128 / 255, so the result is "rgba(255, 0, 0, 0.50196078)"; full alpha prints as 1
            // and zero alpha as 0.
            val a: Double = (color shr 24 and 0xff) / 255.0
            val str = decf.format(a)
            return String.format(Locale.US, "rgba(%d, %d, %d, %s)", r, g, b, str)
        }

        fun parseRgba(rgba: String): Int? {
            // Accepts "rgb(" or "rgba(" with three unsigned numbers, each allowing one decimal
            // point, and an optional fourth alpha number; spaces are allowed around every part,
            // and the comma before alpha is optional.
            val regex = "rgba?\\s*\\(\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,?\\s*(\\d+\\.?\\d*)?\\s*\\)"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(rgba)

            if (!matcher.matches() || matcher.groupCount() != 4) {
                Log.e("ColorUtils", "Not a valid rgb/rgba value")
                return null
            }

            // Missing alpha counts as 1, giving 255; the alpha fraction is rounded half up, so 0.5
            // gives (127.5 + 0.5).toInt() = 128, while the color parts are truncated, so "12.9"
            // gives 12.
            val alpha = ((matcher.group(4)?.toFloat() ?: 1F) * 255F + 0.5F).toInt()
            val r = matcher.group(1).toFloat().toInt()
            val g = matcher.group(2).toFloat().toInt()
            val b = matcher.group(3).toFloat().toInt()
            return Color.argb(alpha, r, g, b)
        }

        // Animations

        fun fitAnimatorDuration(
            animator: AnimatorSet,
            durationLimit: Long
        ) {
            val allAnimations = animator.childAnimations

            // The longest animation is the one that ends last, measured as startDelay plus
            // duration, not the one with the largest duration alone.
            val longestAnimation = allAnimations.maxByOrNull {
                it.startDelay + it.duration
            }

            // An AnimatorSet with no child animations leaves nothing to scale.
            if (longestAnimation == null) return
            val durationSum = longestAnimation.startDelay + longestAnimation.duration
            // Timings are only shrunk: children ending at 600 ms and 300 ms with a limit of 300
            // get factor 0.5, becoming 300 ms and 150 ms, while a set already within the limit is
            // left as is.
            if (durationSum > durationLimit) {
                // Normalize animation times to fit within duration limit
                val factor = durationLimit.toDouble() / durationSum
                for (anim in allAnimations) {
                    anim.startDelay = (anim.startDelay * factor).toLong()
                    // Scaled values are truncated by toLong, so the scaled end time can fall
                    // slightly below durationLimit.
                    anim.duration = (anim.duration * factor).toLong()
                }
            }
        }

        fun checkReflectively(name: String, invoke: ReflectiveCall): Boolean {
            return try {
                // The call's result must be a Boolean; a false result is logged under the given
                // name and passed on.
                val result = invoke.invoke() as Boolean
                if (!result) {
                    Log.e("ReflectionGuard", name)
                }
                result
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: $name")
                false
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: $name")
                false
            }
        }

        /**
         * Change of base: natural log divided by MathConstants.lnBase gives the logarithm in the
         * base whose natural log that constant holds.
         */
        fun logBase(x: Double): Double = Math.log(x) / MathConstants.lnBase

        fun degreeToPrecision(initial: Double, degree: Double): Double {
            val ratio = 10.0.pow(6)
            // Shifts degree by whole turns to lie within 180 of initial, for example initial 10
            // and degree 350 give (880 % 360) - 180 + 10 = -10; this holds while degree - initial
            // exceeds -540, since Kotlin % keeps the sign of a negative dividend.
            val previousMultiples = ((degree - initial + 540) % 360) - 180 + initial
            // Rounds to six decimals through the companion's Double.roundToInt, so 10.1234567
            // becomes 10123457 / 1e6 = 10.123457; because that returns Int, results beyond about
            // ±2147.48 are clamped.
            return (previousMultiples * ratio).roundToInt() / ratio
        }

        /**
         * A zero-length array cannot be changed, so one shared instance can serve every caller
         * that needs an empty array.
         */
        val emptyJobs = arrayOf<Resumable>()
        val pool15 = SizedPool(15)

        val modeZero = DispatchMode(0)
        val modeOne = DispatchMode(1)

        /**
         * Each tag is three ASCII digit bytes followed by a zero byte; tagVersion001Alt holds the
         * same bytes as tagVersion001 in a separate array, so writing into one leaves the other
         * unchanged.
         */
        val tagVersion001 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0)
        val tagVersion001Alt = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0)
        val tagVersion002 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '2'.code.toByte(), 0)
        val tagVersion005 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '5'.code.toByte(), 0)
        val tagVersion009 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '9'.code.toByte(), 0)
        val tagVersion010 = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '0'.code.toByte(), 0)
        val tagVersion015 = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '5'.code.toByte(), 0)

        fun safeToString(obj: Resumable): String {
            // A DeferredValue gives its own toString as is; other objects get their identity hash
            // appended so that equal-looking instances can be told apart.
            if (obj is DeferredValue) return obj.toString()
            return runCatching {
                obj.toString() + "@" + obj.identityHex()
            }.getOrElse {
                obj.javaClass.name + "@" + obj.identityHex()
            }
        }

        fun Any.identityHex(): String {
            // Uses the identity hash, so an overridden hashCode does not change the printed id.
            return Integer.toHexString(System.identityHashCode(this))
        }

        // Maps a primitive class to its boxed counterpart
        fun toBoxedClass(reference: TypeReference): Class<*> {
            val type = reference.type
            if (type.isPrimitive) {
                when (type.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            // Non-primitive classes come back unchanged, and "void" maps to java.lang.Void.
            return type
        }

        fun acquireHandle(continuation: Resumable): Waiter? {
            if (continuation !is DeferredValue) {
                // A plain continuation gets a new Waiter of kind 1 directly, with no shared state
                // to inspect.
                return Waiter(1, continuation)
            }

            val sentinel = CloseableUtils.sentinel
            val updater = DeferredValue.stateUpdater
            var claimed: Waiter? = null
            claim@ while (true) {
                val state = updater.get(continuation)
                // A null state is replaced by the sentinel with a plain set, not a
                // compare-and-set, and nothing is claimed, so a new Waiter of kind 2 is created
                // below.
                if (state == null) {
                    updater.set(continuation, sentinel)
                    break
                }
                if (state is Waiter) {
                    // Retries the swap while the state still holds the same Waiter; if another
                    // thread changes it, the outer loop re-reads and re-classifies the new state.
                    do {
                        if (updater.compareAndSet(continuation, state, sentinel)) {
                            claimed = state
                            break@claim
                        }
                    } while (updater.get(continuation) === state)
                    continue
                }
                // The sentinel or a Throwable is neither claimed nor rejected, so the loop reads
                // the state again; any other state is logged as inconsistent and yields null.
                if (state !== sentinel && state !is Throwable) {
                    StateLog.inconsistent("Inconsistent state ", state)
                    return null
                }
            }

            if (claimed != null) {
                val stateUpdater = Waiter.stateUpdater
                val state = stateUpdater.get(claimed)
                // A claimed Waiter that already completed with a resume token is detached and
                // replaced by a new Waiter; otherwise it is reused after its decision and state
                // fields are reset.
                if (state is CompletedState && state.resumeToken != null) {
                    claimed.detachChild()
                } else {
                    // Reset the claimed handle so it can be reused
                    Waiter.decisionUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveState.instance)
                    return claimed
                }
            }
            return Waiter(2, continuation)
        }

        fun FileInputStream.inflateExact(totalBytes: Int, resultSize: Int): ByteArray {
            val inflater = Inflater()
            try {
                val data = ByteArray(resultSize)
                var totalWritten = 0
                var totalBytesRead = 0
                val buf = ByteArray(2048)

                // Reads the stream in 2048-byte chunks and inflates each chunk into the fixed data
                // array at the current write offset; reading stops once totalBytes compressed
                // bytes are counted, or when the inflater finishes or asks for a dictionary.
                while (!inflater.finished() && !inflater.needsDictionary()) {
                    if (totalBytesRead >= totalBytes) {
                        break
                    }

                    val bytesRead = read(buf)
                    if (bytesRead < 0) {
                        // Running out of input before totalBytes are read is an error, not a short
                        // result.
                        error("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $totalBytes bytes")
                    }

                    inflater.setInput(buf, 0, bytesRead)

                    try {
                        val size = inflater.inflate(data, totalWritten, resultSize - totalWritten)
                        totalWritten += size
                        totalBytesRead += bytesRead
                    } catch (ex: DataFormatException) {
                        // A corrupt stream surfaces as IllegalStateException, the same type the
                        // checks below throw, so callers catch one type.
                        throw IllegalStateException(ex.message)
                    }
                }

                // Both counts are checked, so a stream that ends early, a byte count that does not
                // match totalBytes, or data that did not reach its end all throw instead of
                // returning a partly filled array.
                check(totalBytesRead == totalBytes) { "Didn't read enough bytes during decompression. expected=$totalBytes actual=$totalBytesRead" }
                check(inflater.finished()) { "Inflater did not finish" }

                return data
            } finally {
                // end releases the inflater's native memory on every path, including the thrown
                // ones.
                inflater.end()
            }
        }

        fun compress(data: ByteArray): ByteArray {
            // Level BEST_SPEED trades size for speed; the default zlib wrapping matches the
            // default Inflater used by inflateExact.
            val deflater = Deflater(Deflater.BEST_SPEED)
            val outputBuffer = ByteArrayOutputStream()

            try {
                // Closing through use finishes the deflate stream and flushes its trailer into
                // outputBuffer before toByteArray reads it.
                DeflaterOutputStream(outputBuffer, deflater).use { outputStream ->
                    outputStream.write(data)
                }
            } finally {
                // DeflaterOutputStream does not end a Deflater passed in by the caller, so it is
                // ended here to free native memory.
                deflater.end()
            }

            return outputBuffer.toByteArray()
        }

        suspend fun <T> collectAllSuspending(
            scope: List<T>,
            owner: FlowSource,
        ) {
            // All the data that has been collected into this collector will be put here.
            val data = ArrayList<suspend () -> Unit>()

            // Actions are gathered while owner.collect runs and only run once collection has
            // returned.
            owner.collect(CollectorWrapper(scope, data, null))

            var failure: Throwable? = null
            // Every action runs even after one fails; the first failure is kept, later ones are
            // attached to it as suppressed, and it is rethrown after the loop.
            for (action in data) {
                try {
                    action()
                } catch (e: Throwable) {
                    val first = failure
                    if (first == null) {
                        failure = e
                    } else {
                        first.addSuppressed(e)
                    }
                }
            }

            failure?.let { throw it }
        }

        fun collectionToString(os: Array<Any?>, startIndex: Int, count: Int, collectionRef: CollectionRef): String {
            // Presizes the builder for roughly three characters per entry plus the brackets;
            // longer entries just make the builder grow.
            val capacity = 3 * count + 2
            val buffer = StringBuilder(capacity)
            buffer.append('[')
            for (i in 0 until count) {
                if (i > 0) {
                    buffer.append(", ")
                }
                val entry = os[startIndex + i]
                // Compares by identity, so a collection that contains itself prints a marker
                // instead of recursing; count 0 yields "[]" and null entries print as "null".
                if (entry !== collectionRef) {
                    buffer.append(entry)
                } else {
                    buffer.append("(this Collection)")
                }
            }
            buffer.append(']')
            return buffer.toString()
        }

        fun pollDelayedItem(): TimeoutEntry? {
            // head acts as a fixed leading node; the first real item is head.next.
            val first = TimeoutEntry.head!!.next ?: run {
                // Queue is empty, wait for a timeout before allowing the caller to proceed.
                val start = System.nanoTime()
                TimeoutEntry.condition.await(TimeoutEntry.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                // An empty queue after a full idle wait returns head itself as a signal, distinct
                // from an item; a wake-up before the idle time elapses, or a newly added item,
                // returns null so the caller polls again.
                if (TimeoutEntry.head!!.next == null && (System.nanoTime() - start) >= TimeoutEntry.idleTimeoutNanos) {
                    return TimeoutEntry.head
                }
                return null
            }

            val now = System.nanoTime()
            val delay = first.deadline - now
            // An item not yet due causes a wait of at most its remaining time and a null return,
            // for example a deadline 5 ms ahead waits up to 5 ms; the next call then finds delay
            // at or below 0 and removes it.
            if (delay > 0) {
                TimeoutEntry.condition.await(delay, TimeUnit.NANOSECONDS)
                return null
            }

            // Unlinks the due item and clears its next link so the returned entry no longer points
            // into the queue.
            TimeoutEntry.head!!.next = first.next
            first.next = null
            return first
        }

        fun Double.roundToInt(): Int {
            // NaN has no integer value, so it is reported and mapped to 0.
            if (isNaN()) {
                Diagnostics.warn("Cannot round NaN value.")
                return 0
            }
            return when {
                // Values beyond the Int range, infinities included, clamp to the nearest bound;
                // others round half up, so 2.5 gives 3 and -2.5 gives -2.
                this > Int.MAX_VALUE -> Int.MAX_VALUE
                this < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(this).toInt()
            }
        }

        fun hasRequestBody(method: String): Boolean {
            // The comparison is case-sensitive, so "get" or "head" counts as having a request
            // body.
            return method != "GET" && method != "HEAD"
        }

        fun InputStream.readFully(length: Int): ByteArray? {
            val ret = ByteArray(length)
            var bytesRead = 0
            // read may return fewer bytes than asked, so reading repeats until length bytes
            // arrive; length 0 returns an empty array without reading.
            while (bytesRead < length) {
                val result = read(ret, bytesRead, length - bytesRead)
                if (result < 0) {
                    Diagnostics.info("Not enough bytes to read: $length")
                    // A stream that ends before length bytes yields null rather than a partly
                    // filled array.
                    return null
                }
                bytesRead += result
            }
            return ret
        }

        fun InputStream.readLittleEndian(length: Int): Long {
            // The !! turns an early end of stream into a NullPointerException.
            val bytes = readFully(length)!!
            var result = 0L
            for (i in 0 until length) {
                val value = bytes[i]
                // Masking with 0xFF undoes sign extension, so bytes [0x34, 0x12] give 0x1234
                // rather than a negative value.
                result += (value.toLong() and 0xFF) shl (8 * i)
            }
            return result
        }

        fun <T> Array<T?>.clearRange(fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive; fromIndex >= toIndex clears nothing,
            // and out-of-range indices throw.
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        fun completeWithStatus(
            status: Status,
            result: Any?,
            callback: ResultSink
        ) {
            // Codes above SUCCESS count as errors; SUCCESS itself and codes below it, such as
            // SUCCESS_CACHE, pass result to callback.onResult.
            if (status.statusCode > CommonStatusCodes.SUCCESS) {
                // A status that carries a resolution is wrapped as ResolutionErrorResult, any
                // other error status as ApiErrorResult; both go to callback.consumer, not to
                // callback.onResult.
                val finalStatus = if (status.hasResolution()) {
                    ResolutionErrorResult(status)
                } else {
                    ApiErrorResult(status)
                }

                callback.consumer.onResult(finalStatus)
            } else {
                callback.onResult(result)
            }
        }
    }

    /**
     * Empty by default, so subclasses override it only when they need to react.
     */
    open fun onStateChanged(value: Boolean) {}

    @Throws(DecodeException::class)
    abstract fun decode(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encode(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun setState(value: Boolean)
}
