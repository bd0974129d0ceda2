// Stand-in for the Mapbox maps plugin's TextAnchor message enum.
package com.mapbox.maps.mapbox_maps.pigeons;

public enum TextAnchor { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
