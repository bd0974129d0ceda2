// Stand-in for the Mapbox maps MapController: it forwards camera changes to the listener.
package com.mapbox.maps;

import unnamed.CameraChangedListener;

public class MapController {
    public static void b(CameraChangedListener listener, CameraChangedCoalesced event) {
        listener.onCameraChanged(event);
    }
}
