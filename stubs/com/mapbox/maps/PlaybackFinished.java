// Stand-in for the Mapbox maps PlaybackFinished callback.
package com.mapbox.maps;

public interface PlaybackFinished {
    void run();
}
