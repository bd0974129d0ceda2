// Stand-in for the Mapbox maps CameraChangedCoalescedCallback.
package com.mapbox.maps;

public interface CameraChangedCoalescedCallback {
    void run(CameraChangedCoalesced event);
}
