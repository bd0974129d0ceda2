/*
 * Receives each coalesced camera change event as a whole.
 */
package unnamed;

import com.mapbox.maps.CameraChangedCoalesced;

/**
 * Callers implement it.
 */
public interface CameraChangedListener {
    void onCameraChanged(CameraChangedCoalesced event);
}
