/*
 * Binds a row for a map in the Loaded state, with update and delete buttons that each post an
 * event carrying the map.
 */
package app.offlinemaps.ui2

import android.view.View
import app.offlinemaps.databinding.ItemOfflineMapOutdatedBinding
import app.offlinemaps.ui.UiEvent
import com.priravik.remote.dto.ixlezo.OfflineMap

class OutdatedMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapOutdatedBinding.bind(itemView)

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            // The region name follows the base rule, and no size or progress is shown in this row.
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            bindRegionName(tvRegionName, map.regionName)
            btnUpdate.setOnClickListener { postEvent(UiEvent.UpdateMap(map)) }
            btnDelete.setOnClickListener { postEvent(UiEvent.MapClick(map)) }
        }
    }
}
