/*
 * One callback object that implements many unrelated listener interfaces, with each callback
 * method casting the shared target to the type it expects. In methods that branch, the kind fixed
 * at construction picks the branch. Methods that do not branch use the target directly. A kind and
 * target that do not match the method being called fail with a ClassCastException at the cast.
 * Both fields are final, so one instance keeps a single behaviour for its whole life.
 */
package unnamed;

import android.content.ClipData;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.crypto.PublicKeyImpl;
import com.mapbox.common.location.GetLocationCallback;
import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.maps.CameraChangedCoalesced;
import com.mapbox.maps.CameraChangedCoalescedCallback;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapController;
import com.mapbox.maps.MapLoadingError;
import com.mapbox.maps.MapLoadingErrorDelegate;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.MapboxMapRecorder;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.PerformanceStatistics;
import com.mapbox.maps.PerformanceStatisticsCallback;
import com.mapbox.maps.PlaybackFinished;
import com.mapbox.maps.debugoptions.DebugOptionsController;
import com.mapbox.maps.extension.style.types.PromoteId;
import com.mapbox.maps.mapbox_maps.PerformanceStatisticsController;
import com.mapbox.maps.mapbox_maps.pigeons._ViewportMessenger;

import java.lang.reflect.Constructor;
import java.security.Signature;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code kind} selects which behaviour applies to {@code target}.
 */
public final class TaggedDelegate implements ObjectConstructor, CameraChangedCoalescedCallback, GetLocationCallback, CompleteListener, SuccessListener, FailureListener, ReplyCallback, MapLoadingErrorDelegate, PlaybackFinished, PerformanceStatisticsCallback, Expected.Transformer, ComponentFactory, ViewMatcher, MessageHandler {
    /**
     * Tag checked only by methods that switch on it. Examples are 2 and 12 for camera events, 13
     * for loading errors, 18 for invoke, 7 for failures, 5 for location, and 0 versus non-zero for
     * construct.
     */
    public final int kind;
    /**
     * Object whose runtime type must match what the called method casts it to. For example,
     * isInstanceOfAny needs a Class array, and onKeyEventHandled needs another TaggedDelegate.
     */
    public final Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ComponentInstance create(ComponentContainer container) {
        // Returns the stored instance itself, so every create call yields the same object whatever
        // container is passed.
        return (ComponentInstance) this.target;
    }

    @Override
    public final void run() {
        MapboxMapRecorder.a((PlaybackAction) this.target);
    }

    @Override
    public final void run(com.mapbox.common.location.Location location) {
        LocationConsumer consumer = (LocationConsumer) this.target;
        // A null location is dropped silently instead of being passed to the consumer.
        if (location != null) {
            consumer.onLocationUpdate(location);
        }
    }

    @Override
    public final void run(CameraChangedCoalesced cameraChangedCoalesced) {
        switch (this.kind) {
            case 2:
                DebugOptionsController.a((DebugOptionsController) this.target, cameraChangedCoalesced);
                break;
            case 12:
                MapController.b((CameraChangedListener) this.target, cameraChangedCoalesced);
                break;
            // Any kind other than 2 or 12 lands here, including kinds meant for other methods, so
            // target must then be a CameraStateObserver.
            default:
                CameraStateObserver observer = (CameraStateObserver) this.target;
                // A null event or null camera state throws before the observer is notified.
                CameraState cameraState = Objects.requireNonNull(cameraChangedCoalesced.getCameraState());
                observer.onCameraStateChanged(cameraState);
                break;
        }
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 18:
                return PromoteId.a((PromoteId) this.target, (String) argument);
            // Every kind except 18 takes this branch, which treats target as a Signature and
            // argument as the mapbox Signature type.
            default:
                return PublicKeyImpl.a((Signature) this.target, (com.mapbox.common.crypto.Signature) argument);
        }
    }

    @Override
    public final void sendMapLoadingError(MapLoadingError mapLoadingError) {
        switch (this.kind) {
            case 13:
                MapboxMap.t((NativeObserver) this.target, mapLoadingError);
                break;
            // Every kind other than 13 expects target to be the MapboxMap itself.
            default:
                MapboxMap.v((MapboxMap) this.target, mapLoadingError);
                break;
        }
    }

    @Override
    public final void dispatchMessage(Object message, MessageReply reply) {
        _ViewportMessenger.Companion.a((_ViewportMessenger) this.target, message, reply);
    }

    /**
     * Inserts IME content into an EditorView. It optionally requests read permission first, then
     * builds a clip with source 2 and hands it to performReceiveContent.
     */
    public final boolean commitContent(ValueHolder holder, int flags, Bundle bundle) {
        EditorView view = (EditorView) this.target;
        // Bit 1 of flags asks for a permission grant, which is honoured only from API 25. If the
        // request throws, the insert is abandoned and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentSource) holder.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentSource) holder.value).unwrap();
            // The bundle is copied rather than modified, so the caller's bundle never gains the
            // extra key. A null bundle becomes a fresh one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentSource source = (InputContentSource) holder.value;
        ClipData clipData = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
        ContentInfoBuilder builder;
        // From API 31 the platform builder is used. Below that, the compat builder's clip and
        // source fields are filled in directly.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentInfoBuilder(clipData, 2);
        } else {
            CompatContentInfoBuilder compatBuilder = new CompatContentInfoBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(source.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when performReceiveContent returns null.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            // The exception is ignored on this path, and the listener always gets error code 2.
            case 7:
                PositionListener listener = (PositionListener) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                listener.onError(2);
                break;
            default:
                GoogleDeviceLocationProvider.g((GoogleDeviceLocationProvider) this.target, exc);
                break;
        }
    }

    @Override
    public final void run(PerformanceStatistics performanceStatistics) {
        PerformanceStatisticsController.a((PerformanceStatisticsController) this.target, performanceStatistics);
    }

    @Override
    public final Object construct() {
        // A non-zero kind means target is a Constructor, while kind 0 means target is a Class.
        return this.kind != 0 ? ConstructorConstructor.s((Constructor) this.target) : ConstructorConstructor.e((Class) this.target);
    }

    @Override
    public final void onTaskComplete(TaskResult task) {
        // Target is a ValueHolder whose value is the callback, so the callback is read at
        // completion time rather than at construction.
        ServiceStatusCallback callback = (ServiceStatusCallback) ((ValueHolder) this.target).value;
        // A failed task and a null result both report error code 3 with its description.
        if (!task.isSuccessful()) {
            callback.error(ErrorCodes.codeOf(3), ErrorCodes.descriptionOf(3), null);
            return;
        }
        SettingsResponse settingsResponse = (SettingsResponse) task.getResult();
        if (settingsResponse != null) {
            SettingsStates states = settingsResponse.response.states;
            // Success is true when states exist and either GPS or network is usable. Null states
            // report false instead of an error.
            callback.success(states != null && (states.gpsUsable || states.networkUsable));
        } else {
            callback.error(ErrorCodes.codeOf(3), ErrorCodes.descriptionOf(3), null);
        }
    }

    @Override
    public final void onKeyEventHandled(Object reply) {
        // Target here is another TaggedDelegate, whose own target receives the result.
        TaggedDelegate taggedDelegate = (TaggedDelegate) this.target;
        boolean handled = false;
        // A null reply, or JSON without a readable "handled" boolean, leaves handled false. The
        // callback is therefore always invoked exactly once.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventHandledCallback) taggedDelegate.target).onHandled(handled);
    }

    @Override
    public final void onLocation(Object result) {
        switch (this.kind) {
            case 5:
                // Kind 5 ignores the result and restarts updates using the client's own stored
                // positionListener.
                LocationUpdatesClient client = (LocationUpdatesClient) this.target;
                client.startUpdates(client.positionListener);
                break;
            default:
                ((PositionListener) this.target).onPositionChanged((Location) result);
                break;
        }
    }

    @Override
    public final boolean isInstanceOfAny(View view) {
        // Returns true on the first class the view is an instance of. An empty array, or no match,
        // gives false.
        for (Class cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
