// Stand-in for the Mapbox maps MapboxMap, a renderer: it keeps the loading error it is given.
package com.mapbox.maps;

public class MapboxMap {
    public MapLoadingError loadingError;

    public static void t(NativeObserver observer, MapLoadingError error) {
        observer.loadingError = error;
    }

    public static void v(MapboxMap map, MapLoadingError error) {
        map.loadingError = error;
    }
}
