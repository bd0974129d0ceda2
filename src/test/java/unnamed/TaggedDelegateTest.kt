/*
 * Checks TaggedDelegate, which wraps a target with an integer tag; the tests vary both the tag and
 * the target's type. The areas covered are construction, camera and location events, id and
 * signature transforms, map errors, viewport messages, IME content commits, failures, location
 * service status, key event replies, GPS updates, view matching, components and playback. JUnit
 * makes a new instance for each test, so got starts empty every time, and each assertion reads
 * everything one test recorded.
 */
package unnamed

import android.Manifest
import android.content.ClipDescription
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.TextView
import com.mapbox.common.crypto.Signature
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.PerformanceStatistics
import com.mapbox.maps.debugoptions.DebugOptionsController
import com.mapbox.maps.extension.style.types.PromoteId
import com.mapbox.maps.mapbox_maps.PerformanceStatisticsController
import com.mapbox.maps.mapbox_maps.pigeons._ViewportMessenger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
    private val got = mutableListOf<Any?>()
    private val context: Context = RuntimeEnvironment.getApplication()

    private val positions = object : PositionListener {
        override fun onPositionChanged(location: android.location.Location) { got += location }
        override fun onError(code: Int) { got += code }
    }

    private val status = object : ServiceStatusCallback {
        override fun success(result: Any?) { got += result }
        override fun error(code: String, message: String, details: Any?) { got += code }
    }

    @Test
    fun constructFromClassOrConstructor() {
        // Tag 0 with a Class builds an instance of it; tag 1 with a no-argument Constructor calls
        // that constructor.
        assertEquals(StringBuilder::class.java, TaggedDelegate(0, StringBuilder::class.java).construct().javaClass)
        assertEquals(ArrayList::class.java, TaggedDelegate(1, ArrayList::class.java.getConstructor()).construct().javaClass)
    }

    @Test
    fun cameraChangesByKind() {
        val state = CameraState()
        val event = CameraChangedCoalesced(state)
        val debug = DebugOptionsController()
        // Tag 2 stores the event's camera state in the debug controller. Tag 12 passes the whole
        // event to a CameraChangedListener, and tag 0 gives a CameraStateObserver only the state,
        // so got holds the event, then the state.
        TaggedDelegate(2, debug).run(event)
        TaggedDelegate(12, CameraChangedListener { got += it }).run(event)
        TaggedDelegate(0, CameraStateObserver { got += it }).run(event)
        assertSame(state, debug.cameraState)
        assertEquals(listOf(event, state), got)
    }

    @Test
    fun locationsReachTheConsumerUnlessNull() {
        val location = Location()
        val delegate = TaggedDelegate(0, LocationConsumer { got += it })
        delegate.run(location)
        // A null location is dropped before it reaches the consumer.
        delegate.run(null as Location?)
        assertEquals(listOf(location), got)
    }

    @Test
    fun transformerPromotesIdOrVerifiesSignature() {
        // Tag 18 makes a new PromoteId with the given property name and keeps the old source id.
        val promoted = TaggedDelegate(18, PromoteId("old", "source")).invoke("name") as PromoteId
        assertEquals(listOf("name", "source"), listOf(promoted.propertyName, promoted.sourceId))

        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val data = "payload".toByteArray()
        val signed = java.security.Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private); update(data); sign()
        }
        fun verifier(bytes: ByteArray) = java.security.Signature.getInstance("SHA256withRSA").apply {
            initVerify(keys.public); update(bytes)
        }
        // Tag 0 around a java.security.Signature set up to verify checks the wrapped signature
        // bytes. It gives true for the signed payload and false when other bytes were fed in.
        assertEquals(true, TaggedDelegate(0, verifier(data)).invoke(Signature(signed)))
        assertEquals(false, TaggedDelegate(0, verifier("other".toByteArray())).invoke(Signature(signed)))
    }

    @Test
    fun mapLoadingErrorsByKind() {
        val error = MapLoadingError()
        val observer = NativeObserver()
        val map = MapboxMap()
        // Tag 13 delivers the error to the observer alone and leaves the map untouched; tag 0 then
        // delivers the same error to the map.
        TaggedDelegate(13, observer).sendMapLoadingError(error)
        assertNull(map.loadingError)
        TaggedDelegate(0, map).sendMapLoadingError(error)
        assertSame(error, observer.loadingError)
        assertSame(error, map.loadingError)
    }

    @Test
    fun viewportMessagesAreAnswered() {
        val api = _ViewportMessenger { "answer to $it" }
        // The messenger's answer to ping is sent back through the reply lambda.
        TaggedDelegate(0, api).dispatchMessage("ping") { got += it }
        assertEquals(listOf("answer to ping"), got)
    }

    private val imageUri = Uri.parse("content://unnamed.test/image/1")
    private val webUri = Uri.parse("https://example.com/image")

    /**
     * Builds IME content whose permission request runs the given lambda, so a test can make it
     * throw.
     */
    private fun imeContent(permission: () -> Unit) = ValueHolder().apply {
        value = object : InputContentSource {
            override fun getDescription() = ClipDescription("image", arrayOf("image/png"))
            override fun getContentUri(): Uri = imageUri
            override fun getLinkUri(): Uri = webUri
            override fun requestPermission() = permission()
            override fun unwrap(): Any = InputContentInfo(imageUri, getDescription(), webUri)
        }
    }

    private fun editor(consume: Boolean) = EditorView(context).apply {
        // The editor records each payload; when consume is false, it hands the payload back as not
        // consumed.
        setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> got += payload; if (consume) null else payload }
    }

    @Test
    fun commitContentHandsTheClipToTheEditor() {
        val extras = Bundle().apply { putString("key", "value") }
        // With flags 1 the permission is requested first. The ContentInfo then carries the content
        // URI as its clip item, the input-method source, the link URI, and the given extras plus
        // the InputContentInfo entry.
        assertTrue(TaggedDelegate(0, editor(true)).commitContent(imeContent {}, 1, extras))
        val payload = got.single() as ContentInfo
        assertEquals(imageUri, payload.clip.getItemAt(0).uri)
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.source)
        assertEquals(webUri, payload.linkUri)
        assertEquals("value", payload.extras!!.getString("key"))
        assertTrue(payload.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        // The entry goes into a copy, so the caller's Bundle keeps only its own key.
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
    }

    @Test
    fun commitContentFailsWhenNotConsumedOrNotPermitted() {
        // An unconsumed payload gives false. With flags 0, no InputContentInfo entry is added.
        assertFalse(TaggedDelegate(0, editor(false)).commitContent(imeContent {}, 0, null))
        assertFalse((got.single() as ContentInfo).extras?.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO") == true)
        // With flags 1, a failing permission request gives false before the editor sees anything,
        // so got still holds one entry.
        assertFalse(TaggedDelegate(0, editor(true)).commitContent(imeContent { throw SecurityException() }, 1, null))
        assertEquals(1, got.size)
    }

    @Test
    fun failuresByKind() {
        val provider = GoogleDeviceLocationProvider()
        val failure = IllegalStateException("no fix")
        // Tag 7 reports the failure to a PositionListener as error number 2; tag 0 hands the
        // exception itself to the location provider.
        TaggedDelegate(7, positions).onFailure(failure)
        TaggedDelegate(0, provider).onFailure(failure)
        assertEquals(listOf(2), got)
        assertSame(failure, provider.lastFailure)
    }

    @Test
    fun performanceStatisticsReachTheController() {
        val controller = PerformanceStatisticsController()
        val statistics = PerformanceStatistics()
        // The statistics object reaches the controller as is.
        TaggedDelegate(0, controller).run(statistics)
        assertSame(statistics, controller.statistics)
    }

    private fun task(successful: Boolean, result: Any?) = object : TaskResult {
        override fun isSuccessful() = successful
        override fun getResult() = result
    }

    private fun settings(gps: Boolean, network: Boolean) = SettingsResponse().apply {
        response = SettingsResult().apply { states = SettingsStates().apply { gpsUsable = gps; networkUsable = network } }
    }

    @Test
    fun taskCompletionReportsLocationServiceStatus() {
        // The ValueHolder carries the ServiceStatusCallback that the delegate answers.
        val delegate = TaggedDelegate(0, ValueHolder().apply { value = status })
        // A successful task reports true when GPS or network is usable. It reports false when
        // neither is, and false again when the states are missing.
        delegate.onTaskComplete(task(true, settings(gps = false, network = true)))
        delegate.onTaskComplete(task(true, settings(gps = false, network = false)))
        delegate.onTaskComplete(task(true, SettingsResponse().apply { response = SettingsResult() }))
        assertEquals(listOf(true, false, false), got)
    }

    @Test
    fun failedOrEmptyTasksReportDisabledServices() {
        val delegate = TaggedDelegate(0, ValueHolder().apply { value = status })
        // A failed task, even with usable providers, or a successful task with a null result,
        // reports the LOCATION_SERVICES_DISABLED code through error.
        delegate.onTaskComplete(task(false, settings(gps = true, network = true)))
        delegate.onTaskComplete(task(true, null))
        assertEquals(listOf(ErrorCodes.codeOf(3), ErrorCodes.codeOf(3)), got)
    }

    @Test
    fun keyEventRepliesReadTheHandledFlag() {
        // The outer delegate's target is another delegate around the callback; the callback ends
        // up receiving a boolean.
        val delegate = TaggedDelegate(0, TaggedDelegate(0, KeyEventHandledCallback { got += it }))
        // handled true gives true, while a null reply or a non-boolean handled value gives false.
        delegate.onKeyEventHandled(JSONObject().put("handled", true))
        delegate.onKeyEventHandled(null)
        delegate.onKeyEventHandled(JSONObject().put("handled", "maybe"))
        assertEquals(listOf(true, false, false), got)
    }

    @Test
    fun onLocationStartsUpdatesOrForwardsThePosition() {
        // Granting fine location lets requestLocationUpdates run under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(LocationManager::class.java)
        // Tag 5 around a LocationUpdatesClient starts GPS updates on an empty settings response;
        // fixes then reach that client's PositionListener.
        TaggedDelegate(5, LocationUpdatesClient(manager, positions)).onLocation(SettingsResponse())
        val fix = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.0; longitude = 4.0 }
        shadowOf(manager).simulateLocation(fix)
        // Updates are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
        assertEquals(52.0, (got[0] as android.location.Location).latitude, 0.0)

        val direct = android.location.Location("test")
        // Tag 0 around a PositionListener forwards the location itself.
        TaggedDelegate(0, positions).onLocation(direct)
        assertSame(direct, got[1])
    }

    @Test
    fun isInstanceOfAnyMatchesAnyClass() {
        val view = TextView(context)
        // A view matches if it is an instance of any listed class, here View; an unrelated class
        // or an empty array gives false.
        assertTrue(TaggedDelegate(0, arrayOf(Bundle::class.java, View::class.java)).isInstanceOfAny(view))
        assertFalse(TaggedDelegate(0, arrayOf(EditorView::class.java)).isInstanceOfAny(view))
        assertFalse(TaggedDelegate(0, arrayOf<Class<*>>()).isInstanceOfAny(view))
    }

    @Test
    fun createGivesTheTargetComponent() {
        val component = object : ComponentInstance {}
        // create returns the wrapped component itself.
        assertSame(component, TaggedDelegate(0, component).create(object : ComponentContainer {}))
    }

    @Test
    fun playbackFinishedRunsTheAction() {
        // Tag 0 around a PlaybackAction calls onPlaybackFinished when run is called.
        TaggedDelegate(0, PlaybackAction { got += "finished" }).run()
        assertEquals(listOf("finished"), got)
    }
}
