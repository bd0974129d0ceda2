/*
 * Receives a camera state, such as one taken from a change event.
 */
package unnamed;

import com.mapbox.maps.CameraState;

/**
 * Callers implement it.
 */
public interface CameraStateObserver {
    void onCameraStateChanged(CameraState cameraState);
}
