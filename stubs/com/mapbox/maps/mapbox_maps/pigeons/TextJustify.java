// Stand-in for the Mapbox maps plugin's TextJustify message enum.
package com.mapbox.maps.mapbox_maps.pigeons;

public enum TextJustify { AUTO, LEFT, CENTER, RIGHT }
