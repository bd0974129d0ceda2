// Stand-in for the Mapbox common GetLocationCallback.
package com.mapbox.common.location;

public interface GetLocationCallback {
    void run(Location location);
}
