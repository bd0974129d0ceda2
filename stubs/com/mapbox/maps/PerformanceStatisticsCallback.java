// Stand-in for the Mapbox maps PerformanceStatisticsCallback.
package com.mapbox.maps;

public interface PerformanceStatisticsCallback {
    void run(PerformanceStatistics statistics);
}
