/*
 * Shows the shared intercity order list, with a toolbar holding search, a notification icon and an
 * auto-assign icon, plus a button that starts a new order. View models come lazily from the
 * injected providers, so every lateinit provider must be set before the view is created.
 * onViewCreated wires loading, analytics, toolbar, list, onboarding and error observers, then
 * reads the activity intent's action extras. Only when those extras don't lead to another screen
 * does it run the first-run check. Expanding search enables a back-press callback and hides the
 * create button, and collapsing search undoes both.
 */
package com.quararo.shared_intercity.list

import app.order.OrderListAdapter
import analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import autoassign.AutoAssignFiltersFeature
import ui.BaseViewFragment
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.shared_intercity_impl.R
import com.priravik.screen.shared_intercity_impl.databinding.FragmentSharedIntercityOrderListBinding
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import javax.inject.Provider
import app.livedata.observeOnce
import app.ui.extensions.navigateIfDestinationExists
import app.system_notifications.SystemNotificationsFeature
import app.intercity.orderlist.OrderListAnalytics
import app.intercity.orderlist.OrderListViewModel
import app.push2.PushNotificationFilter
import app.navigation12.Screen
import app.ui.widgets.fixSearchViewPadding
import app.flags.HeaderBinder
import tabtoolbar.TabToolbarController
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import app.toolbar.bindFragmentToolbar
import app.toolbar.bindToFragment
import app.TypefaceHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import coreui.R as CoreUiR
import strings.R as StringsR
import theme.R as ThemeR

class SharedIntercityOrderListFragment : BaseViewFragment(R.layout.fragment_shared_intercity_order_list) {
	
	companion object {}
	
	lateinit var analytics: EventTracker
	
	lateinit var systemNotificationsFeature: SystemNotificationsFeature
	
	lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature
	
	/**
	 * The view model factories call these providers only when the fragment's view model store has
	 * no instance yet, so one instance survives configuration changes.
	 */
	lateinit var systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>
	
	lateinit var viewModelProvider: Provider<OrderListViewModel>
	
	lateinit var autoIconViewModelProvider: Provider<AutoAssignViewModel>
	
	// View models are created from the injected providers
	private val viewModel: OrderListViewModel by viewModels {
		// The factory ignores modelClass and extras and casts whatever the provider returns, so a
		// provider of another type fails only when the view model is first used.
		object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
				viewModelProvider.get() as T
		}
	}
	private val autoIconViewModel: AutoAssignViewModel by viewModels {
		object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
				autoIconViewModelProvider.get() as T
		}
	}
	/**
	 * Binds to requireView(), so this is valid only between view creation and view destruction.
	 */
	private val binding by viewBinding { FragmentSharedIntercityOrderListBinding.bind(requireView()) }
	
	lateinit var tabToolbarViewModelProvider: Provider<TabToolbarViewModel>
	
	/**
	 * Lazy, so it is first built in setupToolbar, after the providers have been injected.
	 */
	private val toolbarHelper by lazy {
		HeaderBinder(this, tabToolbarViewModelProvider)
	}
	/**
	 * Stays null if the toolbar or its search item is missing, and then the back handling below
	 * does nothing.
	 */
	private var searchMenuItem: MenuItem? = null
	
	/**
	 * Starts disabled so back presses go to normal handling, and it is enabled only while search
	 * is expanded so that back collapses search rather than leaving.
	 */
	private val backPressedCallback = object : OnBackPressedCallback(false) {
		override fun handleOnBackPressed() {
			searchMenuItem?.collapseActionView()
		}
	}
	
	override fun getTargetView(): View? = binding.createSharedIntercity
	
	/**
	 * Assigned in onViewCreated, before the list and button observers that call its tracking
	 * methods are registered.
	 */
	private lateinit var presenter: OrderListAnalytics
	
	private val systemNotificationIconViewModel: NotificationIconViewModel by viewModels {
		object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
				systemNotificationIconViewModelProvider.get() as T
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		PushNotificationFilter.bindFragment(this, Screen.History)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
			if (loading) {
				// Only a true value changes the background, and a false value leaves the colour as
				// it was.
				binding.root.setBackgroundColor(requireContext().getColor(ThemeR.color.screen_background))
			}
		}
		TypefaceHelper.applyFontsToViews(false, binding.root)
		
		// Built per view with viewLifecycleOwner, so a recreated view gets a fresh instance, and
		// it must exist before setupOrderList registers its click observer.
		presenter = OrderListAnalytics(viewLifecycleOwner, viewModel, analytics)
		presenter.observeOpenEvents()
		
		setupToolbar()
		setupOrderList()
		
		binding.createSharedIntercity.setOnClickListener { onCreateSharedIntercityClick() }
		
		viewModel.firstRunEventLive.observe(viewLifecycleOwner) { token ->
			OnboardingActivity.start(requireContext(), token)
		}
		viewModel.errorEventLive.observe(viewLifecycleOwner) { error ->
			requireContext().getErrorMessage(error)?.let { message -> showSnackbar(message) }
		}
		// handleIntent returns true only when an order id or a create action was taken. For a
		// known order id, the first-run check can still run later if that order isn't in the list.
		if (!handleIntent(activity?.intent)) {
			viewModel.checkFirstRun()
		}
	}
	
	private fun setupOrderList() {
		(binding.orderList.layoutManager as? GridLayoutManager)?.let(::setSpanCount)
		
		binding.orderList.itemAnimator = null
		// With item animations off, six off-screen item views stay cached for quick rebinding.
		binding.orderList.setItemViewCacheSize(6)
		
		val adapter = OrderListAdapter(viewModel)
		binding.orderList.adapter = adapter
		viewModel.ordersLive.observe(viewLifecycleOwner) { items ->
			binding.orderList.isInvisible = items.isEmpty()
			binding.tvEmptyList.isVisible = items.isEmpty()
			adapter.setOrders(items)
		}
		viewModel.debouncedOrders.observe(viewLifecycleOwner) { (item) ->
			presenter.trackOrderClick(adapter.itemCount, adapter.getOrders().indexOf(item), item.id)
			navigateIfDestinationExists(ActionOrderList.toOrderInfo(item.id))
		}
		viewModel.navigateEventLive.observe(viewLifecycleOwner) { intent ->
			navigateIfDestinationExists(ActionOrderList.toCreateOrder(intent))
		}
	}
	
	private fun setSpanCount(manger: GridLayoutManager) {
		// The span count is read from resources, so it can differ by configuration qualifier.
		manger.spanCount = resources.getInteger(CoreUiR.integer.order_list_span_count)
	}
	
	private fun setupSearchView(toolbar: Toolbar) {
		searchMenuItem = toolbar.menu?.findItem(R.id.search)
		searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
			override fun onMenuItemActionExpand(item: MenuItem): Boolean {
				backPressedCallback.isEnabled = true
				binding.createSharedIntercity.isVisible = false
				return true
			}
			
			override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
				backPressedCallback.isEnabled = false
				binding.createSharedIntercity.isVisible = true
				return true
			}
		})
		(searchMenuItem?.actionView as? SearchView)?.apply {
			// With no width cap, the expanded search view fills the toolbar.
			maxWidth = Integer.MAX_VALUE
			queryHint = getString(StringsR.string.search_hint)
			fixSearchViewPadding()
			setOnQueryTextListener(object : SearchView.OnQueryTextListener {
				// Searching happens only on submit and returns the view model's result, or true
				// for a null query. Text changes return false so the default handling applies.
				override fun onQueryTextSubmit(query: String?) = query?.let { viewModel.onSearchQueryChanged(it) } ?: true
				
				override fun onQueryTextChange(newText: String?) = false
			})
		}
	}
	
	private fun setupToolbar() {
		// Tied to the view lifecycle, so the callback is removed when the view is destroyed.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
		
		viewModel.compactFlag.observe(viewLifecycleOwner, TabToolbarController::setVisible)
		
		with(toolbarHelper) {
			// If no toolbar is found, the menu, search and icons are all skipped, and
			// searchMenuItem stays null.
			binding.toolbarLayout.root.findViewById<Toolbar>(CoreUiR.id.toolbar)?.let { toolbar ->
				setupBackNavigation(toolbar) { toolbarBackAction() }
				
				// The title comes from the activity intent extra and is null when absent.
				setTitle(toolbar, requireActivity().intent.getStringExtra("extraOrderListTitle"))
				setupMenu(toolbar, R.menu.shared_intercity_order_list)
				// Must follow setupMenu, because the search item is looked up in the inflated
				// menu.
				setupSearchView(toolbar)
				
				bindToFragment(systemNotificationIconViewModel, toolbar, systemNotificationsFeature)
				bindFragmentToolbar(autoIconViewModel, toolbar, autoAssignFiltersFeature)
			}
			
			binding.toolbarLayout.root.findViewById<LinearProgressIndicator>(CoreUiR.id.progress)?.let { progress ->
				observeProgress(progress)
			}
		}
	}
	
	private fun toolbarBackAction() {
		// The toolbar back arrow first collapses an open search, and only otherwise passes back to
		// the activity.
		if (searchMenuItem?.isActionViewExpanded == true) {
			searchMenuItem?.collapseActionView()
		} else {
			requireActivity().onBackPressed()
		}
	}
	
	private fun onCreateSharedIntercityClick() {
		presenter.trackAddClick()
		viewModel.navigateDefault()
	}
	
	// Handles the action passed in the activity intent; returns true when it leads to another screen
	private fun handleIntent(intent: Intent?): Boolean {
		// A missing intent or missing extras count as not handled.
		val extras = intent?.extras ?: return false
		var handled = false
		when (extras.getString("action")) {
			"openintercityorder"  -> {
				// A missing id or a non-numeric id falls to the run block, which clears the extras
				// and leaves handled false. Example: id "42" parses to 42L and sets handled to
				// true.
				extras.getString("id")?.toLongOrNull()?.let { id ->
					handled = true
					// This waits for the first orders emission. If no order has that id, it runs
					// the first-run check instead, and the extras are cleared afterwards so
					// recreation doesn't reopen the order.
					viewModel.ordersLive.observeOnce(viewLifecycleOwner) { orderList ->
						orderList.find { it.id == id }?.let {
							navigateIfDestinationExists(ActionOrderList.toOrderInfo(it.id))
						} ?: viewModel.checkFirstRun()
						intent.replaceExtras(null as Bundle?)
					}
				} ?: run { intent.replaceExtras(null as Bundle?) }
			}
			"openintercityorders" -> {
				// Only the extras are cleared here, and handled stays false, so the caller runs
				// the first-run check.
				intent.replaceExtras(null as Bundle?)
			}
			"createintercityorder"   -> {
				// The Intent copy keeps the original extras, because the next lines clear them on
				// the activity's intent.
				viewModel.navigate(Intent(intent))
				handled = true
				intent.replaceExtras(null as Bundle?)
			}
		}
		// For unknown or absent actions the extras are left in place and the result is false.
		return handled
	}
}
