// Stand-in for the Mapbox maps MapLoadingError, passed on as it is.
package com.mapbox.maps;

public class MapLoadingError {
}
