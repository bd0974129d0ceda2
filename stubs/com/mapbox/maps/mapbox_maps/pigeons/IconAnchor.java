// Stand-in for the Mapbox maps plugin's IconAnchor message enum.
package com.mapbox.maps.mapbox_maps.pigeons;

public enum IconAnchor { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
