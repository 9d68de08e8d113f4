/*
 * Converts each tile source in order; an absent vector or raster URL stays null instead of
 * becoming a Link.
 */
package di.modules

import app.auth.session.MapOnlineTileSource
import app.model.Link
import session.dto.SessionDataDto

class OnlineMapTileSourcesMapper {
    fun map(dto: SessionDataDto): List<MapOnlineTileSource> = dto.mapTileSources.map {
        MapOnlineTileSource(it.id, it.name, it.maxZoom, it.vectorUrl?.let(::Link), it.rasterUrl?.let(::Link))
    }
}
