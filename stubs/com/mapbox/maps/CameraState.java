// Stand-in for the Mapbox maps CameraState, passed on as it is.
package com.mapbox.maps;

public class CameraState {
}
