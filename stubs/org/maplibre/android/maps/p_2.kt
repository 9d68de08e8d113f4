// Minified name under which the main screen's map code uses MapLibre's MapLibreMap.
package org.maplibre.android.maps

typealias p_2 = MapLibreMap
