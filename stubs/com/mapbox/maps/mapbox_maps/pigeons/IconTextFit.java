// Stand-in for the Mapbox maps plugin's IconTextFit message enum.
package com.mapbox.maps.mapbox_maps.pigeons;

public enum IconTextFit { NONE, WIDTH, HEIGHT, BOTH }
