/*
 * Shows order groups as a single-column list of group headers and order-group rows, along with a
 * toolbar, an auto-assign panel, a system-notification warning widget and a recommendations panel.
 * All view models are scoped to the activity and built through injected Providers, so the lateinit
 * provider fields must be set before any of them is first read. onViewCreated wires everything in
 * order. List state from GroupsViewModel.state goes into a diffing adapter. Clicks and lifecycle
 * changes go back to the view model as Events through handleEvent. One-off Effects come back and
 * open other screens.
 */
package com.quararo.zones_groups.groups

import javax.inject.Provider
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.autoassign.FilterScreenBinder.bind as bindAutoAssignTimer
import autoassign.AutoAssignFiltersFeature
import ui.BaseViewFragment as BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.zones_groups.obdaria.ObdaRiaActivity
import com.quararo.zones_groups.orderlist.OrderListActivity
import com.quararo.zones_groups.zonessort.SortZonesActivity
import com.priravik.driver.feature.systemnotifications.SystemNotificationWarningWidget
import com.priravik.screen.zones_groups_impl.R
import com.priravik.screen.zones_groups_impl.databinding.ItemGroupBinding
import com.priravik.screen.zones_groups_impl.databinding.ItemZoneBinding
import com.priravik.screen.zones_groups_impl.databinding.TabGroupsBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.res.values.FontManager
import app.lifecycle.launchWithViewLifecycle as launchOnViewLifecycle
import divider.OffsetDecorationBuilder
import app.driver2.NumberFormatter
import app.intent.intentOf
import app.sharedintercity.SharedIntercityFeature
import kotlinx.coroutines.launch
import app.ui.helpers.getErrorMessage as errorMessage
import app.ui.helpers.showSnackbar as showMessage
import app.systemnotification.SystemNotificationViewModel as SystemNotificationWidgetViewModel
import di.recommendation_orders.OrdersRecommendationFeature
import app.driver.home.OrdersRecommendationViewModel
import app.driver.home.OrderSectionBinder.setupList as bindOrdersRecommendationPanel
import app.system_notifications.SystemNotificationsFeature
import tabs.doOnTabOpened
import app.flags.HeaderBinder
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.TypefaceHelper.applyFontsToViews as applyTextStyle
import app.TypefaceHelper.applyFontsToViews as applyTextStyles
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import app.toolbar.FilterToolbarBinder.bindFragmentToolbar as bindAutoAssignIcon
import app.toolbar.NotificationIconToolbarBinder.bindToFragment as bindNotificationIcon
import app.groupitems.GroupType
import com.quararo.zones_groups.groups.GroupListItem as Item
import kotlin.math.roundToInt
import core.R as CoreR
import design.R as DesignR

class OrderGroupsFragment : BaseFragment(R.layout.tab_groups) {

    /**
     * Activity scope means every fragment of the same activity sees the same instance. The
     * provider lambda is only a factory, so viewModelProvider must already be assigned when this
     * property is first read.
     */
    private val orderGroupsViewModel by activityViewModels<GroupsViewModel> {
        viewModelExtrasFactory { viewModelProvider.get() }
    }

    private val ordersRecommendationViewModel by activityViewModels<OrdersRecommendationViewModel> {
        viewModelExtrasFactory { ordersRecommendationViewModelProvider.get() }
    }

    private val autoAssignViewModel by activityViewModels<AutoAssignViewModel> {
        viewModelExtrasFactory { autoIconViewModelProvider.get() }
    }

    private val autoAssignTimerViewModel by activityViewModels<AutoAssignTimerViewModel> {
        viewModelExtrasFactory { autoAssignTimerViewModelProvider.get() }
    }

    private val notificationIconViewModel by activityViewModels<NotificationIconViewModel> {
        viewModelExtrasFactory { systemNotificationIconViewModelProvider.get() }
    }

    private val systemNotificationWidgetViewModel by activityViewModels<SystemNotificationWidgetViewModel> {
        viewModelExtrasFactory { systemNotificationWidgetViewModelProvider.get() }
    }

    /**
     * Built lazily because tabToolbarViewModelProvider is injected after construction; its first
     * use is in setupToolbar, from onViewCreated.
     */
    private val tabToolbarHelper by lazy { HeaderBinder(this, tabToolbarViewModelProvider) }

    /**
     * Injected after construction. Reading this or any other lateinit field below before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: Provider<GroupsViewModel>

    lateinit var tabToolbarViewModelProvider: Provider<TabToolbarViewModel>

    lateinit var sharedIntercityFeature: SharedIntercityFeature

    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature

    lateinit var ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>

    lateinit var autoIconViewModelProvider: Provider<AutoAssignViewModel>

    lateinit var systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>

    lateinit var autoAssignTimerViewModelProvider: Provider<AutoAssignTimerViewModel>

    lateinit var systemNotificationWidgetViewModelProvider: Provider<SystemNotificationWidgetViewModel>

    /**
     * Binds against requireView(), so it can only be used while the fragment has a view, from
     * onViewCreated until the view is destroyed.
     */
    private val binding by viewBinding { TabGroupsBinding.bind(requireView()) }

    private fun observeEffects() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is
        // registered again on each onViewCreated.
        orderGroupsViewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is GroupsViewModel.Effect.ShowError -> {
                    showMessage(this@OrderGroupsFragment, errorMessage(requireContext(), effect.throwable))
                }

                is GroupsViewModel.Effect.OpenGroupDetails -> {
                    OrderListActivity.open(requireActivity(), effect.orderGroupItem)
                }

                is GroupsViewModel.Effect.OpenSharedIntercity -> {
                    sharedIntercityFeature.openSharedIntercity(
                        requireContext(),
                        effect.groupName
                    )
                }

                is GroupsViewModel.Effect.OpenGroupsSort -> {
                    SortZonesActivity.start(requireContext(), effect.groupType)
                }

                is GroupsViewModel.Effect.OpenFilterTariffs -> {
                    val context = requireContext()
                    // An empty intent that setClass turns into an explicit intent for
                    // ObdaRiaActivity.
                    val intent = intentOf()
                    intent.setClass(context, ObdaRiaActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }
    }

    private fun observeListChanges() {
        // One adapter per view, created empty; the state observer below supplies every list after
        // that.
        val adapter = createAdapter(emptyList())
        binding.recyclerView.setAdapter(adapter)

        // layoutManager!! depends on setupRecyclerView having run first, which onViewCreated does
        // before calling this method.
        orderGroupsViewModel.state.observe(viewLifecycleOwner) { state ->
            val layoutManager = binding.recyclerView.getLayoutManager()
            // Keep the scroll position across list updates
            val savedState = layoutManager!!.onSaveInstanceState()
            // The saved state is restored in the submitList commit callback, so it applies after
            // the diff has been applied to the list.
            adapter.submitList(state.groups) { layoutManager.onRestoreInstanceState(savedState) }
        }
    }

    /**
     * A null or blank color hides the marker as INVISIBLE, not GONE, so it keeps its space and
     * rows stay aligned. Any other value goes to Color.parseColor, which throws on a string it
     * does not recognise.
     */
    private fun bindMarker(marker: View, colorString: String?) {
        val visible = colorString != null && !colorString.isBlank()
        marker.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        if (visible) marker.setBackgroundColor(Color.parseColor(colorString))
    }

    private fun setupRecyclerView() {
        // True for every header except one at position 0. For example, a header at position 5 gets
        // the 10dp offset, but the first group at the top does not.
        val isNotFirstGroup = { item: Any?, position: Int -> item is Item.Header && position != 0 }
        val decoration = OffsetDecorationBuilder(requireContext())
            .offset(dpToPx(10), isNotFirstGroup)
            .addTopOffset(0, isNotFirstGroup).addRightOffset(0, isNotFirstGroup)
            .build()

        binding.recyclerView.addItemDecoration(decoration)
        // A span count of 1 lays the grid out as a single column.
        binding.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 1))
        // A null item animator turns off change animations, so submitting a list redraws rows in
        // place.
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setItemViewCacheSize(6)
    }

    private fun setupView() {
        FontManager.applyFonts(binding.autoAssignPanel.root)

        // Reports the click before opening the auto-assign filters screen.
        binding.autoAssignPanel.button.setOnClickListener { view ->
            orderGroupsViewModel.handleEvent(GroupsViewModel.Event.InlineButtonClicked)
            autoAssignFiltersFeature.openAutoAssignFilters(requireActivity())
        }

        launchOnViewLifecycle {
            launch {
                // Each emission carries the hidden flag. The view model is told the inverse
                // (visible), and the panel is shown or set to GONE to match.
                orderGroupsViewModel.inLineInfo.collect { isHidden ->
                    orderGroupsViewModel.handleEvent(
                        GroupsViewModel.Event.InLineVisibilityChanged(!isHidden)
                    )
                    binding.autoAssignPanel.root.setVisibility(if (!isHidden) View.VISIBLE else View.GONE)
                }
            }
        }
    }

    /**
     * Runs on every bind of a header row, so the icon and click listeners are set again each time
     * for the item now in that row.
     */
    private fun bindGroupItem(itemView: View, item: Item.Header) {
        val binding = ItemGroupBinding.bind(itemView)

        applyTextStyle(true, binding.tvTitle)
        binding.tvTitle.setText(item.name)

        // The icon shows the current state, and a click sends the opposite value. For example,
        // visible=true sends EmptyGroupsVisibilityChanged(type, false).
        val visibleIcon =
            if (item.emptyItemsVisible) DesignR.drawable.ic_visible else DesignR.drawable.ic_hidden
        binding.ivVisibility.setImageResource(visibleIcon)
        binding.ivVisibility.setOnClickListener { view ->
            orderGroupsViewModel.handleEvent(
                GroupsViewModel.Event.EmptyGroupsVisibilityChanged(item.type, !item.emptyItemsVisible)
            )
        }

        binding.clickArea.setOnClickListener { view ->
            orderGroupsViewModel.handleEvent(GroupsViewModel.Event.SortGroupsClicked(item.type))
        }

        // Only ORDERS headers show the edit button. On other types the button is GONE, so a
        // listener left over from a recycled row cannot be clicked.
        val isEditable = item.type == GroupType.ORDERS
        binding.btnEdit.setVisibility(if (isEditable) View.VISIBLE else View.GONE)
        if (isEditable) {
            binding.btnEdit.setOnClickListener { view ->
                orderGroupsViewModel.handleEvent(GroupsViewModel.Event.FilterTariffsClicked)
            }
        }
    }

    /**
     * Binds one order-group row. The click sends the whole item to the view model.
     */
    private fun bindStopItem(itemView: View, item: Item.OrderItem) {
        val binding = ItemZoneBinding.bind(itemView)

        applyTextStyles(true, binding.tvName, binding.tvCount)

        binding.root.setOnClickListener { view -> orderGroupsViewModel.handleEvent(GroupsViewModel.Event.GroupItemClicked(item)) }
        binding.tvName.setText(item.orderGroup.name)
        // formatCount returns null for counts of zero or less, so the count text is cleared.
        binding.tvCount.setText(formatCount(item.orderGroup.ordersCount))

        bindMarker(binding.leftMarker, item.orderGroup.markers.leftColor)
        bindMarker(binding.rightMarker, item.orderGroup.markers.rightColor)
    }

    private fun setupWarningWidget() {
        val warningWidget = binding.root
            .findViewById<SystemNotificationWarningWidget>(R.id.system_notification_warning)
        // Tapping the widget acknowledges the notification; tapping its close control dismisses
        // it.
        warningWidget.onClick = systemNotificationWidgetViewModel::acknowledge
        warningWidget.onCloseClick = systemNotificationWidgetViewModel::dismiss
        systemNotificationWidgetViewModel.enabled
            .observe(viewLifecycleOwner) { isWarningVisible ->
                warningWidget.setVisibility(
                    if (isWarningVisible!!) 0 else 8
                )
            }
        systemNotificationWidgetViewModel.notifications
            .observe(viewLifecycleOwner) { widgetData ->
                if (widgetData == null) return@observe
                warningWidget.setNotificationCriticality(widgetData.criticality)
            }
        systemNotificationWidgetViewModel.events
            .observe(viewLifecycleOwner) {
                // Every emitted event opens the system notifications screen; the event value
                // itself is not used.
                systemNotificationsFeature.openSystemNotifications(requireContext(), true, false)
            }
    }

    private fun setupToolbar() {
        val toolbar = binding.root.findViewById<Toolbar>(CoreR.id.toolbar)

        tabToolbarHelper.setTitle(toolbar)
        tabToolbarHelper.setupMenu(toolbar, R.menu.menu_groups)
        // The listener returns true for every item. The sort item reverses the groups, and every
        // other item is forwarded to the header view model.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.getItemId() == R.id.action_sort) {
                orderGroupsViewModel.handleEvent(GroupsViewModel.Event.GroupsReversed)
            } else {
                tabToolbarHelper.viewModel.onMenuItemClick(item.getItemId())
            }
            true
        }

        bindNotificationIcon(
            this, notificationIconViewModel,
            toolbar, systemNotificationsFeature
        )

        bindAutoAssignIcon(
            this, autoAssignViewModel,
            toolbar, autoAssignFiltersFeature
        )
    }

    private fun createAdapter(items: List<Item>): BuiltListAdapter<Item> {
        val builder: AdapterBuilder<Item> = AdapterBuilder<Item>(items)

        builder.setItemCallback(DiffBuilder<Item>()
                .apply {
                    // Headers match by group type and order rows by orderGroup.key. A header and
                    // an order row never match, so a row that changes kind is replaced rather than
                    // updated.
                    areItemsTheSame { oldItem, newItem ->
                        oldItem is Item.Header && newItem is Item.Header && oldItem.type == newItem.type ||
                            oldItem is Item.OrderItem && newItem is Item.OrderItem && oldItem.orderGroup.key == newItem.orderGroup.key
                    }
                }
                .apply { areContentsTheSame { oldItem, newItem -> oldItem == newItem } }
                .build())

        builder.addViewType(ViewTypeBuilder<Item.Header>()
            .apply {
                itemClass(Item.Header::class.java)
                layout(R.layout.item_group)
                // Each header view type is bound through bindGroupItem.
                content { item -> bindGroupItem(itemView, item) }
            }
        )
        builder.addViewType(ViewTypeBuilder<Item.OrderItem>()
            .apply {
                itemClass(Item.OrderItem::class.java)
                layout(R.layout.item_zone)
                // Each order view type is bound through bindStopItem.
                content { item -> bindStopItem(itemView, item) }
            }
        )
        return builder.build()
    }

    /**
     * Counts of zero or less give null. Counts up to 9999 are formatted as they are, for example
     * 42 becomes formatInteger(42). Larger counts are capped, for example 12000 becomes
     * formatInteger(9999) followed by "+".
     */
    private fun formatCount(count: Int): String? {
        if (count <= 0) return null
        val m = NumberFormatter()
        // The decimal string is passed through toLatinDigits before parsing, so toInt always sees
        // Latin digits.
        val parsed = m.toLatinDigits(count.toString()).toInt()
        return if (count <= 9999) m.formatInteger(parsed) else "${m.formatInteger(9999)}+"
    }

    private fun dpToPx(dp: Int): Int {
        // Zero returns early. Otherwise the value is scaled by screen density and rounded, for
        // example 10dp at density 3.0 gives 30px.
        return if (dp == 0) 0 else (dp * resources.displayMetrics.density).roundToInt()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start of the fragment, not only the first, so the inline panel state is
        // reset each time the fragment becomes visible again.
        orderGroupsViewModel.handleEvent(GroupsViewModel.Event.ResetInLineVisibleState)
        systemNotificationWidgetViewModel.trackShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. setupRecyclerView must run before observeListChanges, which reads the
        // layout manager with !!. The recommendations panel receives the same recycler view that
        // the list uses.
        setupToolbar()
        bindAutoAssignTimer(
            this, binding.root, viewLifecycleOwner,
            autoAssignTimerViewModel, autoAssignFiltersFeature
        )
        setupWarningWidget()
        bindOrdersRecommendationPanel(
            binding.vOrdersRecommendationPanel,
            viewLifecycleOwner, ordersRecommendationViewModel, ordersRecommendationFeature,
            binding.recyclerView
        )
        observeEffects()
        setupRecyclerView()
        setupView()
        observeListChanges()

        // Tied to the view lifecycle, so a new observer is added for each view. It sends OnShown
        // on each view start and OnHidden on each stop.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                orderGroupsViewModel.handleEvent(GroupsViewModel.Event.OnShown)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                orderGroupsViewModel.handleEvent(GroupsViewModel.Event.OnHidden)
            }
        })

        // The event carries the host activity's class along with the tab-opened signal.
        doOnTabOpened(this) {
            orderGroupsViewModel.handleEvent(
                GroupsViewModel.Event.TabOpened(
                    requireActivity().javaClass
                )
            )
        }
    }

    /**
     * While the auto-assign panel is visible, its button is used as the anchor; otherwise the base
     * class anchor is returned.
     */
    override fun getAnchorView(): View {
        val bottomButton = binding.autoAssignPanel.root
        return if (bottomButton.visibility == View.VISIBLE) binding.autoAssignPanel.button else super.getAnchorView()
    }

    companion object
}
