package unnamed;

/**
 * Runs when a recorded playback finishes; callers implement it.
 */
public interface PlaybackAction {
    void onPlaybackFinished();
}
