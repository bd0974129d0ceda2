// Stand-in for the Mapbox maps DebugOptionsController: it keeps the latest camera state.
package com.mapbox.maps.debugoptions;

import com.mapbox.maps.CameraChangedCoalesced;
import com.mapbox.maps.CameraState;

public class DebugOptionsController {
    public CameraState cameraState;

    public static void a(DebugOptionsController controller, CameraChangedCoalesced event) {
        controller.cameraState = event.getCameraState();
    }
}
