// Stand-in for the Mapbox common GoogleDeviceLocationProvider: it keeps the last failure.
package com.mapbox.common.location;

public class GoogleDeviceLocationProvider {
    public Exception lastFailure;

    public static void g(GoogleDeviceLocationProvider provider, Exception failure) {
        provider.lastFailure = failure;
    }
}
