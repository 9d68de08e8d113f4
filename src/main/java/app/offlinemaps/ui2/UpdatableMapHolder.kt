/*
 * Binds a row for a map in the Started state, showing its size and buttons that post UpdateMap or
 * RedownloadMap.
 */
package app.offlinemaps.ui2

import android.view.View
import app.driver2.NumberFormatter
import app.offlinemaps.databinding.ItemOfflineMapUpdatableBinding
import app.offlinemaps.ui.UiEvent
import app.resources3.StringIds
import com.priravik.remote.dto.ixlezo.OfflineMap

class UpdatableMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapUpdatableBinding.bind(itemView)
    private val sizeFormatter = NumberFormatter()

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            // No region name is bound in this row. The size text joins the settings_costs_v string
            // and the formatted size, each followed by a period.
            val size = sizeFormatter.formatFileSize(viewContext, map.size, true)
            tvSize.text = "${viewContext.getString(StringIds.settings_costs_v)}. $size."
            btnUpdate.setOnClickListener { postEvent(UiEvent.UpdateMap(map)) }
            btnDownload.setOnClickListener { postEvent(UiEvent.RedownloadMap(map)) }
        }
    }
}
