package unnamed;

import android.location.LocationManager;
import android.os.Looper;

/**
 * Requests GPS updates from the platform LocationManager.
 */
public final class LocationUpdatesClient {
    private final LocationManager locationManager;
    public final PositionListener positionListener;

    public LocationUpdatesClient(LocationManager locationManager, PositionListener positionListener) {
        this.locationManager = locationManager;
        this.positionListener = positionListener;
    }

    /**
     * Hands each GPS location to listener, on the main looper. The caller holds the location
     * permission.
     */
    public void startUpdates(PositionListener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                listener::onPositionChanged, Looper.getMainLooper());
    }
}
