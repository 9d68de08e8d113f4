/*
 * Shows the orders of one zone or order group as a grid and drives it through OrderListViewModel.
 * User actions go to the view model as OrderListEvent values, and the screen renders from
 * stateLiveData plus one-off effects. onCreate inflates the binding first, then wires the toolbar,
 * recommendation panel, list, new-orders button and auto-assign banner, each adding its own
 * observer of the same state stream. Order details open through orderLauncher; an OK result
 * carrying a requested order id starts a five-second Paused countdown that sends OnCancelOrder
 * when it finishes. A pending analytics event is logged on the resume that follows a stop.
 */
package com.quararo.zones_groups.orderlist

import analytics.AnalyticsStore
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import autoassign.AutoAssignFiltersFeature
import com.quararo.zones_groups.groups.GroupListItem
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.widgets.ScrollingTextView
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.res.values.FontManager
import app.res.values.fallbackLocale
import databinding.ActivityOrderListBinding
import app.drawable.DrawableTint.tint as tintDrawable
import app.intent.createIntent
import app.navigation12.Screen
import app.system_notifications.SystemNotificationsFeature
import app.order.ui.OrderShortAdapter
import app.groupitems.GroupType
import app.delivery.OrderShortInfo
import app.push2.PushNotificationFilter
import di.recommendation_orders.OrdersRecommendationFeature
import app.driver.home.OrdersRecommendationViewModel
import app.driver.home.setupList as setupOrdersRecommendation
import app.timer.Timer2
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import app.toolbar.bindActivityToolbar as setupAutoAssignIcon
import app.toolbar.bindToActivity as setupSystemNotificationIcon
import app.ui.widgets.dpToPx
import app.ui.widgets.fixSearchViewPadding
import app.ui.widgets.spToPx
import app.ui.helpers.fitTextToSize
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.showSnackbar
import com.quararo.zones_groups.orderlist.IgnoreController.SearchType as FilterType
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlin.properties.Delegates
import core.R as CoreR
import icons.R as IconsR
import strings.R as StringsR
import theme.R as ThemeR
import zonesgroups.R as ZonesGroupsR

/**
 * Expects its OrderListArgs under the "extra_zone_info" extra, which open writes.
 */
class OrderListActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: OrderListViewModel.OrderListViewModelFactory

    @Inject
    lateinit var autoIconViewModelProvider: Provider<AutoAssignViewModel>

    @Inject
    lateinit var ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>

    @Inject
    lateinit var systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var analyticsStore: AnalyticsStore

    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    @Inject
    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    /**
     * The factory reads args, so the first access to viewModel also unwraps the intent extra and
     * fails if it is missing.
     */
    private val viewModel: OrderListViewModel by viewModels {
        viewModelExtrasFactory { viewModelFactory.create(args.orderGroupInfo) }
    }

    private val autoIconViewModel: AutoAssignViewModel by viewModels {
        viewModelExtrasFactory { autoIconViewModelProvider.get() }
    }

    private val ordersRecommendationViewModel: OrdersRecommendationViewModel by viewModels {
        viewModelExtrasFactory { ordersRecommendationViewModelProvider.get() }
    }

    private val systemNotificationIconViewModel: NotificationIconViewModel by viewModels {
        viewModelExtrasFactory { systemNotificationIconViewModelProvider.get() }
    }

    /**
     * Set to true in onStop and consumed in onResume, so the stored event is logged only when the
     * screen comes back after being stopped. onCreate clears it, so the first resume logs nothing.
     */
    private var pendingAnalytics = false
    /**
     * Asserted non-null: a launch without this extra crashes on first use of args, which is the
     * first use of viewModel or the toolbar setup.
     */
    private val args by lazy { intent.getParcelableExtra<OrderListArgs>("extra_zone_info")!! }
    /**
     * Chooses the filter type sent with every search event: ORDERS gives ORDER and ZONES gives
     * ZONE. The when is used as a value without else, so a new GroupType needs a branch here.
     */
    private val displayMode: FilterType by lazy {
        when (args.orderGroupInfo.type) {
            GroupType.ORDERS -> FilterType.ORDER
            GroupType.ZONES -> FilterType.ZONE
        }
    }

    // --- Binding ---
    private var binding: ActivityOrderListBinding by Delegates.notNull()

    // --- Order launcher ---
    private val orderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.hasExtra("requested_order_id") == true) {
            val orderId = result.data?.getLongExtra("requested_order_id", 0) ?: return@registerForActivityResult
            // The order is looked up in the current allOrders; if the list no longer contains it,
            // no message or countdown is shown.
            val item = viewModel.stateLiveData.value?.allOrders?.firstOrNull { it.id == orderId } ?: return@registerForActivityResult
            val message = result.data?.getStringExtra("requested_order_message")
            // message may be null or blank; showOrderMessage then substitutes the default text.
            showOrderMessage(item, message)
        }
    }

    // Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When inflateBinding returns null, onCreate returns here and none of the setup or
        // observers below are registered. Every setup call reads binding, which throws until it is
        // assigned.
        binding = inflateBinding(ActivityOrderListBinding::inflate, false) ?: return
        FontManager.applyToHierarchy(binding.root)
        // Cleared so the first onResume after creation does not log a pending event.
        pendingAnalytics = false
        setupToolbarContent()
        setupRecommendationPanel()
        setupOrdersList()
        setupNewOrdersButton()
        setupAutoAssignBanner()

        // Effects are one-off actions, separate from the state rendered by the observers below;
        // any effect type not listed falls into the empty else branch and is ignored.
        viewModel.effects.observe(this) { effect ->
            when (effect) {
                is OrderListViewModel.OrderListEffect.ShowError -> showSnackbar(getErrorMessage(effect.throwable))
                is OrderListViewModel.OrderListEffect.ShowSnack -> showSnackbar(effect.message)
                is OrderListViewModel.OrderListEffect.ScrollToPosition -> (binding.recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(effect.position, 0)
                is OrderListViewModel.OrderListEffect.OpenAutoAssignAdvertisingScreen -> autoAssignFiltersFeature.openAdvertising(this@OrderListActivity)
                is OrderListViewModel.OrderListEffect.OpenOrderDetails -> orderLauncher.launch(
                    OrderDetailActivity.createIntent(
                        context = this@OrderListActivity,
                        source = "LIST",
                        orderId = effect.orderId,
                        zoneId = args.orderGroupInfo.code,
                        isFromSearch = !(viewModel.stateLiveData.value?.isFilteringEnabled ?: true)
                    )
                )
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingAnalytics) {
            pendingAnalytics = false
            // Pending events are keyed by this activity class; a null result means nothing is
            // waiting and nothing is logged.
            analyticsStore.getPendingEvent(OrderListActivity::class.java)?.let {
                analytics.logEventWithParams(it.event, it.params)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, including returns from order details or the auto-assign filters
        // screen, before the banner state is reported again.
        viewModel.onEvent(OrderListViewModel.OrderListEvent.ResetInLineVisibleState)
        PushNotificationFilter.bindActivity(this, Screen.History)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen cancels any Paused countdown that showOrderMessage started.
        countDownControllerProvider.get()?.cancel(Timer2.TimerCode.Paused)
        pendingAnalytics = true
    }

    // --- UI setup ---
    private fun setupToolbarContent() {
        val toolbar = findViewById<Toolbar>(CoreR.id.toolbar)
        toolbar.inflateMenu(ZonesGroupsR.menu.order_list)
        val textView: TextView = toolbar.findViewById<ScrollingTextView>(CoreR.id.toolbar_title_text_view)
        // Asserted: the order_list menu must define action_search.
        val searchMenuItem = toolbar.menu.findItem(ZonesGroupsR.id.action_search)!!
        setupSearchMenu(searchMenuItem)
        setupSystemNotificationIcon(systemNotificationIconViewModel, toolbar, systemNotificationsFeature)
        setupAutoAssignIcon(autoIconViewModel, toolbar, autoAssignFiltersFeature)
        textView.text = args.orderGroupInfo.name
        setupToolbarListeners(toolbar, textView)
    }

    /**
     * Both the navigation icon and the title call onBackPressed, which goes through
     * onBackPressedDispatcher. While search is expanded, the search callback therefore collapses
     * it instead of closing the screen.
     */
    private fun setupToolbarListeners(toolbar: Toolbar, textView: View) {
        val drawable = ContextCompat.getDrawable(this, IconsR.drawable.ic_clear)
        val tint = ColorStateList.valueOf(getColor(ThemeR.color.base_white))
        toolbar.navigationIcon = tintDrawable(drawable, tint)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        textView.setOnClickListener { onBackPressed() }
    }

    private fun setupAutoAssignBanner() {
        FontManager.applyToHierarchy(binding.headerBinding.root)
        binding.headerBinding.inlineButton.setOnClickListener {
            viewModel.onEvent(OrderListViewModel.OrderListEvent.InlineButtonClicked)
            autoAssignFiltersFeature.openAutoAssignFilters(this)
        }
        // On every state emission, even an unchanged one, the current isVisibleInline is reported
        // back to the view model, and the header follows the same flag.
        viewModel.stateLiveData.observe(this) { state ->
            viewModel.onEvent(OrderListViewModel.OrderListEvent.InLineVisibilityChanged(state.isVisibleInline))
            binding.headerBinding.root.isVisible = state.isVisibleInline
        }
    }

    private fun setupNewOrdersButton() {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // Bottom padding depends only on newOrdersCount. For example, a count of 3 with filtering
        // off gives 80dp of padding while the button stays hidden.
        viewModel.stateLiveData.observe(this) { state ->
            if (state.newOrdersCount == 0) binding.recyclerView.setPadding(0, 0, 0, 0)
            else binding.recyclerView.setPadding(0, 0, 0, dpToPx(80))
            // The button shows only when there are new orders and filtering is enabled. In any
            // other case it slides out if it is visible.
            if (state.newOrdersCount > 0 && state.isFilteringEnabled) {
                binding.newOrdersButton.text = String.format(Locale.getDefault().fallbackLocale(), getString(StringsR.string.new_orders_count), state.newOrdersCount)
                // The slide-in runs only when the button goes from hidden to shown; later
                // emissions just update the count text.
                if (!binding.newOrdersButton.isVisible) {
                    val anim = AnimationUtils.loadAnimation(this, CoreR.anim.slide_200).apply { this.duration = duration }
                    binding.newOrdersButton.startAnimation(anim)
                    binding.newOrdersButton.isVisible = true
                }
            } else if (binding.newOrdersButton.isVisible) {
                val anim = AnimationUtils.loadAnimation(this, CoreR.anim.slide_out_200).apply { this.duration = duration }
                binding.newOrdersButton.startAnimation(anim)
                binding.newOrdersButton.visibility = View.GONE
            }
        }
        binding.newOrdersButton.setOnClickListener { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnNextOrderClicked) }
        // Text size is fitted to 16sp converted to pixels.
        binding.newOrdersButton.fitTextToSize(spToPx(16))
    }

    private fun setupOrdersList() {
        val adapter = OrderShortAdapter(
            onShowItem = { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnItemShown(it)) },
            onClickItem = { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnItemClicked(it)) },
            onClickAutoBanner = { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnAutoBannerClicked(it)) },
            onClickHiddenPrice = { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnHiddenPriceClicked(getString(StringsR.string.hidden_price))) }
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setItemViewCacheSize(6)
        viewModel.stateLiveData.observe(this) { state ->
            val lm = binding.recyclerView.layoutManager as GridLayoutManager
            // Keep the scroll position across list updates
            val state2 = lm.onSaveInstanceState()
            // The layout manager state is saved before submitting and restored in the commit
            // callback, after the diff is applied. This keeps the grid where the user was instead
            // of jumping when items are inserted above.
            adapter.submitList(state.orders) { lm.onRestoreInstanceState(state2) }
        }
    }

    private fun setupRecommendationPanel() {
        binding.vOrdersRecommendationPanel.setupOrdersRecommendation(this, ordersRecommendationViewModel, ordersRecommendationFeature)
    }

    private fun setupSearchMenu(searchMenuItem: MenuItem) {
        viewModel.stateLiveData.observe(this) {
            // While the inline banner is visible, search is collapsed before the item is hidden,
            // so an open search bar cannot linger. Otherwise, visibility follows isSearchAvailable
            // from args.
            if (it.isVisibleInline) {
                searchMenuItem.collapseActionView()
                searchMenuItem.isVisible = false
            } else {
                searchMenuItem.isVisible = args.isSearchAvailable
            }
        }
        // If the action view is not a SearchView, the query listener and back handling below are
        // never installed.
        val searchView = searchMenuItem.actionView as? androidx.appcompat.widget.SearchView ?: return
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.queryHint = getString(StringsR.string.search_hint)
        searchView.fixSearchViewPadding()
        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // Filtering runs only on submit, and a null query is sent as an empty string. Typing
            // alone sends nothing, and returning false leaves the default SearchView handling for
            // text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.onEvent(OrderListViewModel.OrderListEvent.OnFilterChanged(query ?: "", displayMode))
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        // Created disabled and enabled only while search is expanded, so back collapses the search
        // bar first and closes the screen on the next press.
        val onBackPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                searchMenuItem.collapseActionView()
            }
        }
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Expanding reports the search bar as opened together with displayMode.
                viewModel.onEvent(OrderListViewModel.OrderListEvent.OnFilterSearchBarOpened(displayMode))
                onBackPressedCallback.isEnabled = true
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                onBackPressedCallback.isEnabled = false
                return true
            }
        })
    }

    private fun showOrderMessage(item: OrderShortInfo, message: String?) {
        // A null or blank message falls back to the default requested-order text.
        val text = if (message.isNullOrBlank()) getString(StringsR.string.requested_order_default_message) else message
        // If the provider has no controller, no countdown runs and OnCancelOrder is never sent for
        // this order.
        countDownControllerProvider.get()?.start(
            code = Timer2.TimerCode.Paused,
            message = text,
            durationMs = TimeUnit.SECONDS.toMillis(5),
            onFinished = { viewModel.onEvent(OrderListViewModel.OrderListEvent.OnCancelOrder(item)) }
        )
    }

    companion object {
        /**
         * Packs the group's type, name, key value, code, order count and driver count, plus its
         * search flag, under "extra_zone_info", the key args reads. The fields are passed by
         * position, so their order must match the OrderGroupInfo constructor.
         */
        fun open(context: Context, itemInfo: GroupListItem.OrderItem) {
            val intent = createIntent(
                "extra_zone_info" to OrderListArgs(
                    OrderListArgs.OrderGroupInfo(
                        itemInfo.type,
                        itemInfo.orderGroup.name,
                        itemInfo.orderGroup.key.value,
                        itemInfo.orderGroup.code,
                        itemInfo.orderGroup.ordersCount,
                        itemInfo.orderGroup.driversCount
                    ),
                    itemInfo.orderGroup.isSearchAvailable
                )
            )
            intent.setClass(context, OrderListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
