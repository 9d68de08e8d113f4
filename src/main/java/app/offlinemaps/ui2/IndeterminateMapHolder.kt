/*
 * Binds a row for a map whose state is PendingLoad: header, name, region and an indeterminate
 * spinner tinted with the progress color. Its download button posts StartDownload.
 */
package app.offlinemaps.ui2

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import app.offlinemaps.databinding.ItemOfflineMapIndeterminateBinding
import app.offlinemaps.ui.UiEvent
import app.resources3.ColorRes
import com.priravik.remote.dto.ixlezo.OfflineMap

class IndeterminateMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapIndeterminateBinding.bind(itemView)

    /**
     * The tint is applied on every bind, and the color is read from the bar's own context each
     * time.
     */
    private fun ProgressBar.tintIndeterminate() {
        val tintColor = context.getColor(ColorRes.progressTint)
        indeterminateDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            bindRegionName(tvRegionName, map.regionName)
            pbDownloadMap.tintIndeterminate()
            btnDownload.setOnClickListener { postEvent(UiEvent.StartDownload(map)) }
            // The action button's listener is cleared, so it posts nothing from this row.
            btnAction.setOnClickListener(null)
        }
    }
}
