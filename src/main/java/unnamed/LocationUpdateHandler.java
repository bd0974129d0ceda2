package unnamed;

/**
 * Receives location updates; callers implement it.
 */
public interface LocationUpdateHandler {
    void onLocationUpdate(com.mapbox.common.location.Location location);
}
