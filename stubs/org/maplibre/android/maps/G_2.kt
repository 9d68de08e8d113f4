// Minified name under which the main screen's map code uses MapLibre's Style.
package org.maplibre.android.maps

typealias G_2 = Style
