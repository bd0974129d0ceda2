// Stand-in for the Mapbox maps MapLoadingErrorDelegate.
package com.mapbox.maps;

public interface MapLoadingErrorDelegate {
    void sendMapLoadingError(MapLoadingError error);
}
