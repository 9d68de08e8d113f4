/*
 * Binds a row for a map in the Paused state: header, name, region, a progress bar and a fixed
 * progress label. Its buttons post StartDownload or CancelLoading.
 */
package app.offlinemaps.ui2

import android.view.View
import app.offlinemaps.databinding.ItemOfflineMapLoadingBinding
import app.offlinemaps.ui.UiEvent
import app.resources3.StringIds
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.VerificationState

class LoadingMapHolder(view: View) : BaseMapHolder(view) {

    private val binding = ItemOfflineMapLoadingBinding.bind(itemView)

    /**
     * Only Paused carries a progress value here; every other state shows 0. For example, Paused
     * with progress 40 fills the bar to 40.
     */
    private fun progressOf(state: VerificationState): Int {
        return (state as? VerificationState.Paused)?.progress ?: 0
    }

    private fun showProgress(progress: Int) {
        with(binding) {
            // The label text is the same for every value; only the bar shows the number.
            pbProgress.setProgress(progress)
            tvProgress.setText(StringIds.settings_offline_maps_progress)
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
            showProgress(progressOf(map.state))
            btnDownload.setOnClickListener { postEvent(UiEvent.StartDownload(map)) }
            // Cancel here posts CancelLoading, while the progress row's cancel button posts
            // CancelDownload.
            btnCancel.setOnClickListener { postEvent(UiEvent.CancelLoading(map)) }
            // Cleared so that the action button posts no event for a paused map.
            btnAction.setOnClickListener(null)
        }
    }
}
