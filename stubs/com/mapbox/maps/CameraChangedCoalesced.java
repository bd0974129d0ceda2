// Stand-in for the Mapbox maps CameraChangedCoalesced event.
package com.mapbox.maps;

public class CameraChangedCoalesced {
    private final CameraState cameraState;

    public CameraChangedCoalesced(CameraState cameraState) {
        this.cameraState = cameraState;
    }

    public CameraState getCameraState() {
        return cameraState;
    }
}
