/*
 * Shared base for the offline map list rows: it binds the optional section header above a row and
 * the region name, and sends button clicks out through one callback. HolderFactory picks a view
 * type from a map's verification state. That type decides both the layout that is inflated and the
 * holder class that binds it. Subclasses call bindHeader, bindRegionName and postEvent from their
 * bind methods.
 */
package app.offlinemaps.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.TypefaceHelper
import app.offlinemaps.databinding.ItemOfflineMapHeaderBinding
import app.offlinemaps.ui.UiEvent
import app.resources3.StringIds
import app.ui.widgets.BaseViewHolder
import app.ui.widgets.ItemTypeResolver
import app.ui.widgets.inflateView
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.LoadState
import offlinemap.VerificationState

abstract class BaseMapHolder(view: View) : BaseViewHolder(view) {
    /**
     * Runs once per holder at construction, before any bind, so fonts are applied to the row's
     * views whatever the subclass is.
     */
    init {
        TypefaceHelper.applyFontsToViews(true, itemView)
    }

    protected val viewContext: Context
        get() = itemView.context

    private fun showTitleHeader(binding: ItemOfflineMapHeaderBinding) {
        with(binding) {
            tvHeaderTitle.setText(StringIds.available_offline_maps)
            tvHeaderTitle.isVisible = true
            tvUpdateAllMaps.isVisible = false
        }
    }

    /**
     * Both branches set the update-all button's listener and visibility, so a header bound earlier
     * with updates does not keep a stale click handler when it is bound again without them.
     */
    private fun showHeader(binding: ItemOfflineMapHeaderBinding, hasUpdateMaps: Boolean) {
        with(binding) {
            tvHeaderTitle.setText(StringIds.downloaded_maps)
            tvHeaderTitle.isVisible = true
            if (hasUpdateMaps) {
                tvUpdateAllMaps.setOnClickListener { postEvent(UiEvent.UpdateAll) }
                tvUpdateAllMaps.isVisible = true
            } else {
                tvUpdateAllMaps.setOnClickListener(null)
                tvUpdateAllMaps.isGone = true
            }
        }
    }

    private fun hideHeader(binding: ItemOfflineMapHeaderBinding) {
        with(binding) {
            tvHeaderTitle.isGone = true
            tvUpdateAllMaps.isGone = true
        }
    }

    /**
     * When no selection callback is set, nothing happens and null is returned. Otherwise the event
     * is stored in itemView.tag before the callback runs, so the receiver reads it from the view
     * it is given.
     */
    protected fun postEvent(event: UiEvent): Unit? =
        selectionCallback?.let {
            itemView.tag = event
            it(itemView)
        }

    /**
     * Empty shows the available maps title with no update button. Loaded shows the downloaded maps
     * title, plus the button when hasUpdateMaps is true. Null or any other state hides both views.
     */
    protected fun bindHeader(headerRoot: View, loadState: LoadState?) {
        val binding = ItemOfflineMapHeaderBinding.bind(headerRoot)
        when (loadState) {
            is LoadState.Empty -> showTitleHeader(binding)
            is LoadState.Loaded -> showHeader(binding, loadState.hasUpdateMaps)
            else -> hideHeader(binding)
        }
    }

    protected fun bindRegionName(tvRegionName: TextView, regionName: String) {
        with(tvRegionName) {
            text = regionName
            // An empty name hides the view instead of leaving a blank line.
            isVisible = regionName.isNotEmpty()
        }
    }

    // The view type is the layout resource that gets inflated for the item.
    object HolderFactory : ItemTypeResolver {
        override fun getItemViewType(item: Any): Int {
            // Any item that is not an OfflineMap throws a ClassCastException here.
            return viewTypeOf(item as OfflineMap)
        }

        override fun createViewHolder(group: ViewGroup, viewType: Int): BaseMapHolder {
            val view = group.inflateView(viewType)
            // Any type not listed here, including DEFAULT, gets a MapHolder.
            return when (viewType) {
                OfflineMapViewType.UPDATABLE -> UpdatableMapHolder(view)
                OfflineMapViewType.UNAVAILABLE -> UnavailableMapHolder(view)
                OfflineMapViewType.INDETERMINATE -> IndeterminateMapHolder(view)
                OfflineMapViewType.PROGRESS -> ProgressMapHolder(view)
                OfflineMapViewType.LOADING -> LoadingMapHolder(view)
                OfflineMapViewType.OUTDATED -> OutdatedMapHolder(view)
                else -> MapHolder(view)
            }
        }

        fun viewTypeOf(item: OfflineMap): Int {
            // Started and Initial are matched by equality, the rest by type. For example, both
            // Progress and StartVerification give PROGRESS, so both are shown by
            // ProgressMapHolder.
            return when (val state = item.state) {
                VerificationState.Started -> OfflineMapViewType.UPDATABLE
                VerificationState.Initial -> OfflineMapViewType.UNAVAILABLE
                is VerificationState.PendingLoad -> OfflineMapViewType.INDETERMINATE
                is VerificationState.Progress -> OfflineMapViewType.PROGRESS
                is VerificationState.Paused -> OfflineMapViewType.LOADING
                is VerificationState.StartVerification -> OfflineMapViewType.PROGRESS
                is VerificationState.Loaded -> OfflineMapViewType.OUTDATED
                else -> OfflineMapViewType.DEFAULT
            }
        }
    }
}
