/*
 * Shows the offline maps list in a RecyclerView and turns taps on its rows, toolbar search and
 * dialogs into calls on OfflineMapsViewModel, while the fragment observes that view model's
 * LiveData to refill the list, toggle the progress bar and search item, and open the storage,
 * delete and info dialogs. The enabled state of the back callback doubles as the "search is open"
 * flag. It is saved with the typed query and restored in onCreate, before onViewCreated re-expands
 * the search item. Expanding search hands the restored query to startSearch once. Later text
 * changes go to onQueryChanged.
 */
package com.quararo.preferences.ixlezo.offline

import app.offlinemaps.ui.UiEvent as MapItemAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ui.BaseFragment
import com.priravik.remote.dto.ixlezo.OfflineMap
import com.priravik.screen.preferences_impl.R
import com.priravik.screen.preferences_impl.databinding.FragmentOfflineMapsBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.analytics.orders.MessageDialog
import app.ui.helpers.getErrorMessage
import extensions.setup
import app.ui.helpers.showSnackbar as showError
import app.content.toSupportedLocale as toFormattingLocale
import app.offlinemaps.events.UiEvent
import app.offlinemaps.ui.OfflineMapsViewModel
import offlinemap.MapDirectory as StorageLocation
import app.ui.widgets.ItemAdapter as DelegatesAdapter
import app.ui.widgets.dpToPx
import divider.cardGroupItemDecoration
import app.ui.widgets.fixSearchViewPadding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.offlinemaps.ui2.BaseMapHolder as OfflineMapViewHolder
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import core.R as CoreR
import uikit.R as UiKitR

class OfflineMapsFragment : BaseFragment(R.layout.fragment_offline_maps) {

    /**
     * Must be set before viewModel is first read, because the factory calls get() only at that
     * point.
     */
    @Inject
    lateinit var viewModelProvider: Provider<OfflineMapsViewModel>

    /**
     * The viewModels delegate uses the factory only when its store holds no instance, so a
     * recreated fragment keeps the existing view model.
     */
    private val viewModel: OfflineMapsViewModel by viewModels { viewModelExtrasFactory { viewModelProvider.get() } }
    /**
     * Built with the fragment rather than the view, so the same adapter is attached to each new
     * RecyclerView in onViewCreated.
     */
    private var adapter = DelegatesAdapter()
    /**
     * Holds a restored query until the search item expands; the expand listener passes it to
     * startSearch and then clears it.
     */
    private var searchQuery = ""
    /**
     * Stays null when the toolbar menu has no search item, and every use goes through safe calls,
     * so search then does nothing.
     */
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    // While true, the next query change is not sent to the view model
    private var searchMapEnabled = true
    private var canShowWarnings = true
    /**
     * Binds the already inflated view through requireView, so it is only usable while the fragment
     * has a view.
     */
    private val binding by viewBinding { FragmentOfflineMapsBinding.bind(requireView()) }
    /**
     * Starts disabled and is enabled only while the search action view is expanded, so back
     * collapses search first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            searchMenuItem?.collapseActionView()
        }
    }

    init {
        adapter.factory = OfflineMapViewHolder.HolderFactory
        adapter.onItemClick = ::itemClickEvent
    }

    private fun setupToolbar(savedInstanceState: Bundle?) {
        val toolbar = getToolbar()
        // The menu must be inflated here before setupSearchMenu looks up the search item, and
        // setupSearchMenu must run before applySearchQuery, which needs searchView and
        // searchMenuItem.
        toolbar.setup(CoreR.string.offline_maps, activity!!::onBackPressed, R.menu.menu_offline_maps)
        searchQuery = savedInstanceState?.getString("search_map_query") ?: ""
        setupSearchMenu()
        applySearchQuery(searchQuery)
    }

    private fun itemClickEvent(view: View) {
        // Rows store their action in the view tag; a missing tag or one of another type is
        // ignored.
        val action = view.tag as? MapItemAction
        if (action != null) {
            onItemAction(action)
        }
    }

    // The rows post app.offlinemaps.ui.UiEvent; the view model takes app.offlinemaps.events.UiEvent.
    private fun onItemAction(action: MapItemAction) {
        when (action) {
            MapItemAction.UpdateAll -> viewModel.onUiEvent(UiEvent.Refresh)
            is MapItemAction.StartDownload -> viewModel.onUiEvent(UiEvent.OpenMap(action.map))
            is MapItemAction.CancelDownload -> viewModel.onUiEvent(UiEvent.CancelDownload(action.map))
            is MapItemAction.CancelLoading -> viewModel.onUiEvent(UiEvent.CancelDownload(action.map))
            is MapItemAction.UpdateMap -> viewModel.updateMapSelection(action.map)
            is MapItemAction.RedownloadMap -> viewModel.onUiEvent(UiEvent.FindPlace(action.map))
            // A map on offer starts its download (as StartDownload does); a downloaded one is selected.
            is MapItemAction.MapClick -> viewModel.onUiEvent(if (action.map.canUsedMap) UiEvent.SelectMap(action.map) else UiEvent.OpenMap(action.map))
        }
    }

    private fun applySearchQuery(query: String?) {
        // The query is applied only if search was open when state was saved. For example, a saved
        // open flag and "ber" expand the view, set "ber" without submitting, and expanding the
        // item calls startSearch("ber").
        val applyQuery = query.takeIf { backPressedCallback.isEnabled }
        if (applyQuery != null) {
            searchView?.apply {
                onActionViewExpanded()
                setQuery(applyQuery, false)
            }
            searchMenuItem?.expandActionView()
        }
    }

    private fun showInfoDialog() {
        MessageDialog.Builder(requireContext())
            .setTitleRes(CoreR.string.offline_maps_info_title)
            .setMessageRes(CoreR.string.offline_maps_info_message)
            .setPositiveTextRes(CoreR.string.ok)
            .show()
    }

    // region Fragment overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canShowWarnings = savedInstanceState?.getBoolean("can_show_warnings", true) ?: true
        // Restored here, before onViewCreated, because applySearchQuery reads this flag when the
        // view is built.
        backPressedCallback.isEnabled = savedInstanceState?.getBoolean("enabled_search_map") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_offline_maps, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("can_show_warnings", canShowWarnings)
        outState.putBoolean("enabled_search_map", backPressedCallback.isEnabled)
        // Saves the live text of the search view, or an empty string when there is none.
        outState.putString("search_map_query", searchView?.query?.toString() ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(savedInstanceState)

        binding.rvOfflineMaps.apply {
            adapter = this@OfflineMapsFragment.adapter
            setItemViewCacheSize(6)
            // With no item animator, setItems and notifyItemChanged redraw rows without animation.
            itemAnimator = null
            addItemDecoration(cardGroupItemDecoration(context) {
                // Every item is cast to OfflineMap, so any other item type would throw. A header
                // row gets a 16 dp gap above it unless it is at position 0.
                offset(this@apply.context.dpToPx(16)) { item, position -> (item as OfflineMap).header != null && position > 0 }
                // Only non-header rows get the 1 dp divider.
                setDivider(this@apply.context.dpToPx(1), this@apply.context.dpToPx(16)) { item, _ -> (item as OfflineMap).header == null }
            })
        }

        // Bound to the view lifecycle, so the callback is removed with the view and added again
        // for each new one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // region Обработка консанд событий

        viewModel.error.observe(viewLifecycleOwner) { error ->
            showError(getErrorMessage(requireContext(), error))
        }

        viewModel.refreshing.observe(viewLifecycleOwner) { isVisible ->
            binding.emptyProgressBar.isVisible = isVisible
        }

        // The search item stays hidden, as set up in setupSearchMenu, until this reports true.
        viewModel.hasMaps.observe(viewLifecycleOwner) { isVisible ->
            searchMenuItem?.isVisible = isVisible
        }

        // endregion

        // region Обработка таблицы адаптера

        viewModel.mapList.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items.toMutableList())
            // The list becomes visible on any emission, including an empty list.
            binding.rvOfflineMaps.isVisible = true
        }

        viewModel.reload.observe(viewLifecycleOwner) {
            binding.rvOfflineMaps
                .scrollToPosition(0)
        }

        // Only redraws the row at this position; it does not scroll.
        viewModel.scrollIndex.observe(viewLifecycleOwner) { position ->
            adapter.notifyItemChanged(position)
        }

        // endregion

        // region Вывод диалогов

        viewModel.badgeUpdate.observe(viewLifecycleOwner) { messageId ->
            MessageDialog.Builder(requireContext())
                .setMessageRes(messageId)
                .show()
        }

        viewModel.mapsWithPlaces.observe(viewLifecycleOwner) { (maps, versions) ->
            showPlaces(maps, versions)
        }

        viewModel.mapSelected.observe(viewLifecycleOwner) { map ->
            confirmDeleteMap(map)
        }

        viewModel.placesUpdated.observe(viewLifecycleOwner) {
            showInfoDialog()
        }

        // endregion
    }

    // endregion

    private fun showPlaces(map: OfflineMap, places: List<StorageLocation>) {
        MessageDialog.Builder(requireContext())
            .setTitleRes(CoreR.string.select_storage)
            .setItemsArray(places.map { place ->
                val freeSpace = place.path.freeSpace / Math.pow(1024.0, 3.0)
                val totalSpace = place.path.totalSpace / Math.pow(1024.0, 3.0)
                val label = if (!place.isExternal) getString(CoreR.string.internal_memory) else getString(CoreR.string.memory_card)
                // Two decimals in the formatting locale. Free 12.3456 and total 64 give " (12.35
                // Gb/64.00 Gb)", and the decimal separator follows the locale.
                val space = " (%1\$.2f Gb/%2\$.2f Gb)".format(Locale.getDefault().toFormattingLocale(), freeSpace, totalSpace)
                "$label$space"
            }.toTypedArray(), false)
            .setItemClickListener {
                // The tag is read as the index of the tapped entry. Labels are built from places
                // in order, so the index selects the matching location.
                viewModel.selectPlace(map, places[it.tag as Int])
            }
            .setNegativeTextRes(CoreR.string.cancel)
            .show()
    }

    private fun confirmDeleteMap(d: OfflineMap) {
        MessageDialog.Builder(requireContext())
            .setTitle(d.name.takeIf { it.isNotEmpty() } ?: d.fileName)
            .setMessageRes(CoreR.string.delete_map_question)
            .setPositiveTextRes(CoreR.string.delete)
            .setPositiveCallback {
                // Removal happens only on the positive button; cancel just closes the dialog.
                viewModel.onUiEvent(UiEvent.Remove(d))
            }
            .setNegativeTextRes(CoreR.string.cancel)
            .show()
    }

    private fun getToolbar(): Toolbar {
        return binding.toolbarLayout.root.findViewById(UiKitR.id.toolbar)
    }

    private fun setupSearchMenu() {
        searchMenuItem = getToolbar().menu.findItem(R.id.search)?.apply {
            isVisible = false
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Collapsing, whether by back or by the toolbar, disables the callback so the
                    // next back goes to the default handling, and clears the search.
                    backPressedCallback.isEnabled = false
                    viewModel.clearSearch()
                    return true
                }

                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    backPressedCallback.isEnabled = true
                    // Passes the pending restored query once. Clearing it means later manual
                    // expands start with an empty query.
                    viewModel.startSearch(searchQuery)
                    searchQuery = ""
                    return true
                }
            })
        }
        searchView = searchMenuItem?.actionView as? SearchView
        searchView?.apply {
            // Removes the width limit so the search field can fill the toolbar.
            setMaxWidth(Int.MAX_VALUE)
            queryHint = getString(CoreR.string.search)
            fixSearchViewPadding()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(s: String?): Boolean {
                    // The flag starts true and is set false after the first change. So only the
                    // first change after setup, such as the restored text set by applySearchQuery,
                    // is skipped, and every later change, including clearing the text, is
                    // forwarded.
                    if (!searchMapEnabled) {
                        viewModel.onQueryChanged(s ?: "")
                    }
                    searchMapEnabled = false
                    return true
                }

                override fun onQueryTextSubmit(s: String?): Boolean {
                    // Returning false leaves submit to the SearchView's default action; queries
                    // reach the view model only through text changes.
                    return false
                }
            })
        }
    }

    companion object
}
