// Stand-in for the Mapbox maps plugin's PerformanceStatisticsController: it keeps the statistics.
package com.mapbox.maps.mapbox_maps;

import com.mapbox.maps.PerformanceStatistics;

public class PerformanceStatisticsController {
    public PerformanceStatistics statistics;

    public static void a(PerformanceStatisticsController controller, PerformanceStatistics statistics) {
        controller.statistics = statistics;
    }
}
