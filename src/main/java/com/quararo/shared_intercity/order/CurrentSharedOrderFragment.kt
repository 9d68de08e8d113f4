/*
 * Shows the current shared intercity order. Injected providers build each view model through
 * viewModelExtrasFactory. onViewCreated then wires the toolbar, the auto-assign filter screen, the
 * price range, the address list and the titles to LiveData from CurrentOrderViewModel. The tab
 * pager is built once, when progressState first emits a non-null id. An error emission closes the
 * screen through the back dispatcher. Refresh events from PushEvents and view destruction both
 * hide and re-show the progress view. The auto-assign timer view model is shared with the host
 * activity, while the other view models belong to the fragment.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.autoassign.AutoAssignViewModel
import app.autoassign.FilterScreenBinder
import app.databinding.FragmentCurrentSharedOrderBinding
import app.driver2.NumberFormatter
import autoassign.AutoAssignFiltersFeature
import app.flags.HeaderBinder
import app.flags.HeaderViewModel
import app.formatting.LoadingState
import app.intercity.order.CurrentOrderViewModel
import app.push.NavigatorLookup
import app.orderdetail.IdIds
import app.orderdetail.MenuIds
import app.lanlanor.PushEvents
import app.TypefaceHelper
import app.resources3.StringIds
import sharedintercity.LayoutIds
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.FilterToolbarBinder
import analytics.EventTracker
import app.ui.adapters.AddressAdapter
import app.ui.helpers.showExceptionToast as showError
import app.ui.helpers.showSnackbar as showSnack
import app.ui.widgets.linkTabsToPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Inject
import javax.inject.Provider
import ui.BaseViewFragment

class CurrentSharedOrderFragment : BaseViewFragment(LayoutIds.page_intercity_order) {

    @Inject
    lateinit var viewModelProvider: Provider<CurrentOrderViewModel>

    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    @Inject
    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>

    @Inject
    lateinit var autoAssignTimerViewModelProvider: Provider<AutoAssignViewModel>

    @Inject
    lateinit var tabToolbarViewModelProvider: Provider<HeaderViewModel>

    @Inject
    lateinit var appEvent: PushEvents

    @Inject
    lateinit var navigatorsInteractor: NavigatorLookup

    @Inject
    lateinit var sharedFeatureProvider: EventTracker

    private val viewModel: CurrentOrderViewModel by viewModels(
        factoryProducer = { viewModelExtrasFactory { viewModelProvider.get() } }
    )

    private val autoIconViewModel: AutoIconViewModel by viewModels(
        factoryProducer = { viewModelExtrasFactory { autoIconViewModelProvider.get() } }
    )

    // Scoped to the host activity
    private val autoAssignTimerViewModel: AutoAssignViewModel by activityViewModels(
        factoryProducer = { viewModelExtrasFactory { autoAssignTimerViewModelProvider.get() } }
    )

    private val binding by viewBinding { FragmentCurrentSharedOrderBinding.bind(requireView()) }

    /**
     * LazyThreadSafetyMode.NONE is enough because the formatter is only read inside LiveData
     * observers, which run on the main thread.
     */
    private val sharedOrderState by lazy(LazyThreadSafetyMode.NONE) { NumberFormatter() }

    /**
     * The item count and the tab titles both index this list, so pages and titles stay in step.
     */
    private val tabPages: List<OrderTab> = listOf(OrderTab.DetailsTab)

    private val toolbarHelper by lazy {
        HeaderBinder(this, tabToolbarViewModelProvider)
    }
    private var toolbarInitialized = false

    /**
     * Looked up on every access instead of being stored, so it refers to the current view and is
     * only valid while a view exists.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progress_indicator)

    override fun onDestroyView() {
        super.onDestroyView()
        resetProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TypefaceHelper.applyFontsToViews(false, binding.root)
        with(toolbarHelper) {
            setupBackNavigation(toolbar)
            observeSubtitle(toolbar)
            observeProgress(progressIndicator)

            if (!toolbarInitialized) {
                setupMenu(toolbar, MenuIds.t_more_v2)
                FilterToolbarBinder.bindFragmentToolbar(
                    this@CurrentSharedOrderFragment,
                    autoIconViewModel,
                    toolbar,
                    autoAssignFiltersFeature
                )
            }
        }
        // Gets the viewLifecycleOwner but the activity-scoped view model, so the auto-assign state
        // outlives this view while its observers end with it.
        FilterScreenBinder.bind(
            fragment = this,
            rootView = binding.root,
            screenLifecycleOwner = viewLifecycleOwner,
            viewModel = autoAssignTimerViewModel,
            feature = autoAssignFiltersFeature
        )

        bindPriceText()
        setupAddressList()
        bindTitles()

        // Null ids are ignored, and only the first non-null id builds the pager.
        viewModel.progressState.observe(viewLifecycleOwner) {
            it?.let { id -> setupPager(id) }
        }
        viewModel.downloadState.observe(viewLifecycleOwner, requireContext()::showError)
        viewModel.mapsState.observe(viewLifecycleOwner) {
            showSnack(it)
        }
        // Any emission, whatever its value, leaves the screen as if Back were pressed.
        viewModel.errorState.observe(viewLifecycleOwner) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Only FULLSCREEN shows the loader, and every other LoadingState hides it.
            binding.progressFragmentLoad.isVisible = it == LoadingState.FULLSCREEN
        }
        appEvent.refreshLiveData.observe(viewLifecycleOwner) {
            resetProgress()
        }
    }

    private fun setupAddressList() {
        val adapter = AddressAdapter(navigatorsInteractor)
        binding.addressList.adapter = adapter
        viewModel.selectedMapState.observe(viewLifecycleOwner) {
            // A null state clears the list, because orEmpty turns the null result into an empty
            // list.
            adapter.setItems(it?.toLegacyAddressList().orEmpty())
        }
    }

    private fun bindTitles() {
        viewModel.searchState.observe(viewLifecycleOwner) {
            binding.title.text = it
        }
        viewModel.filterState.observe(viewLifecycleOwner) {
            binding.subtitle.text = it
        }
    }

    private fun bindPriceText() {
        // Each emission is a pair of bounds. For example, (1500, 2000) has each number passed
        // through formatInteger, and both results are placed into the price_range string.
        viewModel.sortState.observe(viewLifecycleOwner) { filter ->
            if (filter == null) {
                return@observe
            }
            val start = sharedOrderState.formatInteger(filter.first)
            val end = sharedOrderState.formatInteger(filter.second)
            val text = getString(StringIds.price_range, start, end)
            // Skips the setter when the shown text already equals the new string.
            if (binding.price.text != text) {
                binding.price.text = text
            }
        }
    }

    private fun setupPager(idOfferOrder: Long) {
        // The adapter is set only once per view. Later progressState emissions keep the first id,
        // so the tab fragments are not rebuilt and their state is not lost.
        if (binding.pager.adapter != null) {
            return
        }
        // FragmentStateAdapter(this) ties the page fragments to this fragment's child
        // FragmentManager, and every page gets the idOfferOrder captured here.
        val adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int = tabPages.size

            override fun createFragment(position: Int): Fragment {
                return tabPages[position].createFragment(idOfferOrder)
            }
        }
        binding.pager.adapter = adapter
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. With the as?
        // cast, a different child type simply skips the overscroll change.
        val recyclerView = binding.pager.getChildAt(0) as? RecyclerView
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        // Each tab title comes from the titleRes of the same tabPages entry as its page.
        binding.tabs.linkTabsToPager(binding.pager) { tab, position ->
            tab.text = getString(tabPages[position].titleRes)
        }
    }

    /**
     * Hides and then shows the progress view inside progressLayout. This runs after the view is
     * destroyed and on every refreshLiveData event.
     */
    private fun resetProgress() {
        binding.progressLayout.progress.hide()
        binding.progressLayout.progress.show()
    }
}
