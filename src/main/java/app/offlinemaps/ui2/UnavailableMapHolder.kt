/*
 * Binds a row for a map in the Initial state with header, name and region only. No size is shown
 * and no events are posted, because the action button's listener is cleared.
 */
package app.offlinemaps.ui2

import android.view.View
import app.offlinemaps.databinding.ItemOfflineMapUnavailableBinding
import com.priravik.remote.dto.ixlezo.OfflineMap

class UnavailableMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapUnavailableBinding.bind(itemView)

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            bindRegionName(tvRegionName, map.regionName)
            btnAction.setOnClickListener(null)
        }
    }
}
