// Stand-in for the Mapbox maps plugin's TextTransform message enum.
package com.mapbox.maps.mapbox_maps.pigeons;

public enum TextTransform { NONE, UPPERCASE, LOWERCASE }
