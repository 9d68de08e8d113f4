/*
 * Shows the online tiles from a view model as checkbox rows and passes taps back to it. The
 * adapter is built once in the constructor. onViewCreated then sets up the toolbar, attaches the
 * adapter and observes the view model's tile list, errors and selection events, all tied to the
 * view lifecycle. A tap calls onTileSelected, and the selection event that follows sets the
 * hosting activity's result. viewModelProvider must be assigned before onViewCreated, because the
 * first use of viewModel reads it.
 */
package com.quararo.preferences.ixlezo.online

import javax.inject.Provider
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import cache.OnlineTile
import app.ixlezo.OnlineTileViewModel
import databinding.FragmentOnlineMapsBinding
import databinding.ItemOnlineTileBinding
import app.ui.helpers.getErrorMessage as errorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.orderdetail.IdIds
import layouts.LayoutIds as ChatListFragmentInjector
import app.resources3.StringIds
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class OnlineMapsFragment() : BaseViewFragment(ChatListFragmentInjector.fragment_online_maps) {
    /**
     * The constructor leaves this unset, so the factory below throws
     * UninitializedPropertyAccessException if viewModel is used before it is assigned.
     */
    lateinit var viewModelProvider: Provider<OnlineTileViewModel>
    private val viewModel by viewModels<OnlineTileViewModel> {
        // The factory ignores modelClass and extras and casts whatever the provider returns to T.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }
    /**
     * Binds through requireView(), so it works only while the fragment has a view.
     */
    private val binding by viewBinding { _: OnlineMapsFragment -> FragmentOnlineMapsBinding.bind(requireView()) }

    private val adapter: BuiltListAdapter<OnlineTile>

    init {
        val builder = AdapterBuilder<OnlineTile>(emptyList())
        val diff = DiffBuilder<OnlineTile>()
        // Rows are matched by id, so a tile that keeps its id is treated as the same row across
        // list updates.
        diff.areItemsTheSame { item1, item2 -> item1.id == item2.id }
        builder.itemCallback(diff.build())
        val viewType = ViewTypeBuilder<OnlineTile>()
        viewType.itemClass(OnlineTile::class.java)
        viewType.layoutRes(ChatListFragmentInjector.item_online_tile)
        viewType.content { item -> bindItem(itemView, item) }
        builder.addViewType(viewType)
        adapter = builder.build()
    }

    private fun setupList() = with(binding) {
        recyclerView.adapter = adapter
        // Null entries are dropped, so the adapter receives only non-null tiles.
        viewModel.getOnlineTiles().observe(viewLifecycleOwner) { adapter.submitList(it.filterNotNull()) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupList()
        with(viewModel) {
            error.observe(viewLifecycleOwner) {
                // When no message resolves for this context, no snackbar is shown.
                requireContext().errorMessage(it!!)?.let { message -> showSnackbar(message) }
            }
            selectionEvents.observe(viewLifecycleOwner) {
                // Result code reported to the calling activity after a tile was selected
                requireActivity().setResult(102)
            }
        }
    }

    private fun bindItem(
        view: View,
        tile: OnlineTile,
    ) {
        // Runs on every bind, so recycled row views get the fonts again.
        TypefaceHelper.applyFontsToViews(true, view)
        with(ItemOnlineTileBinding.bind(view)) {
            checkbox.text = tile.name
            checkbox.isChecked = tile.selected
            // The listener captures this tile, so each rebind replaces it with one for the newly
            // bound item.
            view.setOnClickListener { viewModel.onTileSelected(tile) }
        }
    }

    private fun setupToolbar() {
        // The toolbar sits inside the included toolbar layout, and back navigation is handed to
        // the activity's back-press dispatcher.
        binding.toolbarLayout.root.findViewById<Toolbar>(IdIds.toolbar).setBackNavigationRes(
            StringIds.online_maps_title,
            requireActivity().onBackPressedDispatcher::onBackPressed,
        )
    }
}
