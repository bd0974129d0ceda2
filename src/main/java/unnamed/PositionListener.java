package unnamed;

import android.location.Location;

/**
 * Receives positions and errors; callers implement it.
 */
public interface PositionListener {
    void onPositionChanged(Location location);

    /** code is one of ErrorCodes' numbers. */
    void onError(int code);
}
