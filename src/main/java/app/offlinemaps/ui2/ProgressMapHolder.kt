/*
 * Binds a row for a map that is downloading or verifying. It shows a bar and a percent label taken
 * from the state, plus download and cancel buttons.
 */
package app.offlinemaps.ui2

import android.view.View
import app.offlinemaps.databinding.ItemOfflineMapProgressBinding
import app.offlinemaps.ui.UiEvent
import app.resources3.StringIds
import app.ui.helpers.formatWithPercent
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.VerificationState

class ProgressMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapProgressBinding.bind(itemView)

    /**
     * Progress uses its own value, StartVerification counts as finished at 100, and anything else
     * gives 0. For example, Progress at 35 fills the bar to 35 and labels it with 35.
     */
    private fun VerificationState.progressOf(): Int {
        return when (this) {
            is VerificationState.Progress -> progress
            is VerificationState.StartVerification -> 100
            else -> 0
        }
    }

    private fun showProgress(progress: Int) {
        with(binding) {
            pbProgress.setProgress(progress)
            // formatWithPercent fills the loading_list string with the same number, so the label
            // and the bar always agree.
            val progressText = viewContext.formatWithPercent(StringIds.loading_list, progress)
            tvProgress.setText(progressText)
        }
    }

    override fun bind2(item: Any?) {
        bindMap(item as OfflineMap)
    }

    fun bindMap(map: OfflineMap) {
        with(binding) {
            bindHeader(headerLayout.root, map.header)
            tvName.setText(map.name)
            bindRegionName(tvRegionName, map.regionName)
            showProgress(map.state.progressOf())
            btnDownload.setOnClickListener { postEvent(UiEvent.StartDownload(map)) }
            btnCancel.setOnClickListener { postEvent(UiEvent.CancelDownload(map)) }
            btnAction.setOnClickListener(null)
        }
    }
}
