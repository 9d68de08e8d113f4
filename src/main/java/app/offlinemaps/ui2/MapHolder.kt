/*
 * Default row for a map whose state matches no other holder. It shows header, name, region and a
 * formatted file size, and its map button posts MapClick.
 */
package app.offlinemaps.ui2

import android.view.View
import app.driver2.NumberFormatter
import app.offlinemaps.databinding.ItemOfflineMapBinding
import app.offlinemaps.ui.UiEvent
import com.priravik.remote.dto.ixlezo.OfflineMap

class MapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapBinding.bind(itemView)
    private val sizeFormatter = NumberFormatter()

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            bindRegionName(tvRegionName, map.regionName)
            // map.size is passed unchanged to the formatter together with the row's context.
            tvSize.text = sizeFormatter.formatFileSize(viewContext, map.size, true)
            btnMap.setOnClickListener { postEvent(UiEvent.MapClick(map)) }
        }
    }
}
