// Minified name under which the order markers build MapLibre's GeoJsonOptions.
package org.maplibre.android.style.sources

typealias a_2 = GeoJsonOptions
