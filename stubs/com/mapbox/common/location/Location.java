// Stand-in for the Mapbox common Location: a location update, passed on as it is.
package com.mapbox.common.location;

public class Location {
}
