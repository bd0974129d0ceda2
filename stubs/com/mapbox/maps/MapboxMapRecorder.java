// Stand-in for the Mapbox maps MapboxMapRecorder: it runs the action when playback finishes.
package com.mapbox.maps;

import unnamed.PlaybackAction;

public class MapboxMapRecorder {
    public static void a(PlaybackAction action) {
        action.onPlaybackFinished();
    }
}
