/*
 * Tile source with a maximum zoom and optional vector and raster links.
 */
package app.auth.session

import app.model.Link

data class MapOnlineTileSource(val id: String, val name: String, val maxZoom: Int, val vectorLink: Link?, val rasterLink: Link?)
