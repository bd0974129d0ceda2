// Stand-in for the Mapbox maps NativeObserver: it keeps the loading error it is given.
package com.mapbox.maps;

public class NativeObserver {
    public MapLoadingError loadingError;
}
