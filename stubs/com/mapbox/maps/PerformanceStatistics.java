// Stand-in for the Mapbox maps PerformanceStatistics, passed on as they are.
package com.mapbox.maps;

public class PerformanceStatistics {
}
