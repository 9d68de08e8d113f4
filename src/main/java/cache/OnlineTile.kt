/*
 * Immutable map tile description, with an identity and optional vector and raster links.
 */
package cache

import app.model.Link

data class OnlineTile(
    val id: String,
    val name: String,
    val maxZoom: Int,
    val vectorLink: Link?,
    val rasterLink: Link?,
    val selected: Boolean
) {

    companion object {

        /**
         * Only id is meaningful: name is empty, maxZoom is 1, there are no links, and selected is
         * false.
         */
        fun createDefault(id: String): OnlineTile = OnlineTile(id, "", 1, null, null, false)
    }
}
