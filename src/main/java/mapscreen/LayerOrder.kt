package mapscreen

import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.Layer

/**
 * Puts the layers on top of the style in list order, so the last one draws above all others; a
 * layer already in the style is taken out first.
 */
fun moveLayersToTop(style: Style, layers: List<Layer>) {
    layers.forEach { layer ->
        style.getLayer(layer.id)?.let { style.removeLayer(it) }
        style.addLayer(layer)
    }
}
