/*
 * Shows the list of chat channels on one screen, together with a toolbar, an auto-assign timer, a
 * recommendation panel and a system-notification warning. ChannelsViewModel drives the list.
 * Lifecycle callbacks send it events, its state stream fills the adapter and toggles the progress
 * bar, and its navigation stream opens other screens. The other view models are built from
 * injected providers through extrasFactory. Those that hold shared state are scoped to the
 * activity, and the rest are scoped to the fragment. Every observer is tied to viewLifecycleOwner,
 * so it is registered again each time the view is recreated.
 */
package com.quararo.chat_list.channel

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import analytics.AnalyticsStore
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.announcements.AnnouncementsFeature
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.autoassign.bind as bindAutoAssignTimer
import ui.BaseFragment
import channel.Channel
import chatlist.R
import com.quararo.chat_list.channel.ChannelsViewModel.ChannelsEvent
import com.quararo.chat_list.channel.ChannelsViewModel.Navigation
import com.quararo.web.WebViewLauncher as WebFeature
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.CountFormatter
import databinding.ChannelItemBinding
import databinding.ChannelsLayoutBinding
import decorations.dividerDecoration as createDividerDecoration
import autoassign.AutoAssignFiltersFeature
import app.res.values.FontManager
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.bindFragmentToolbar as bindAutoIcon
import app.toolbar.bindToFragment as bindSystemNotificationIcon
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.ui.extensions.navigateIfDestinationExists
import sydevel.NotificationsFeature
import javax.inject.Provider
import di.recommendation_orders.OrdersRecommendationFeature
import app.driver.home.OrdersRecommendationViewModel
import app.driver.home.setupList as bindRecommendationPanel
import refresh.setRefreshListener
import strings.R as StringsR
import surveys.SurveysFeature
import app.system_notifications.SystemNotificationsFeature
import app.systemnotification.SystemNotificationViewModel as SystemNotificationWidgetViewModel
import app.flags.HeaderBinder as TabToolbar
import app.flags.HeaderViewModel as TabToolbarViewModel
import ui.R as UiR
import by.kirich1409.viewbindingdelegate.viewBinding

class ChannelListFragment : BaseFragment(R.layout.channels_layout) {

    /**
     * Like every lateinit field here, it must be assigned before the matching view model is first
     * read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>

    private val systemNotificationIconViewModel by viewModels<SystemNotificationIconViewModel>(
        factoryProducer = extrasFactory { systemNotificationIconViewModelProvider.get() }
    )

    lateinit var systemNotificationWidgetViewModelProvider: Provider<SystemNotificationWidgetViewModel>

    /**
     * This one is scoped to the activity, so its state survives this fragment and is shared with
     * other fragments of the same activity.
     */
    private val systemNotificationWidgetViewModel by activityViewModels<SystemNotificationWidgetViewModel>(
        factoryProducer = extrasFactory { systemNotificationWidgetViewModelProvider.get() }
    )

    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>

    private val autoIconViewModel by viewModels<AutoIconViewModel>(
        factoryProducer = extrasFactory { autoIconViewModelProvider.get() }
    )

    lateinit var autoAssignTimerViewModelProvider: Provider<AutoAssignTimerViewModel>

    private val autoAssignTimerViewModel by activityViewModels<AutoAssignTimerViewModel>(
        factoryProducer = extrasFactory { autoAssignTimerViewModelProvider.get() }
    )

    lateinit var ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>

    private val ordersRecommendationViewModel by activityViewModels<OrdersRecommendationViewModel>(
        factoryProducer = extrasFactory { ordersRecommendationViewModelProvider.get() }
    )

    lateinit var tabToolbarViewModelProvider: Provider<TabToolbarViewModel>

    /**
     * The lazy delegate builds the header binder on first use in setUpToolbar, so the provider
     * must already be set then, and later view recreations reuse the same instance.
     */
    private val tabToolbar by lazy { TabToolbar(this, tabToolbarViewModelProvider) }

    lateinit var viewModelProvider: Provider<ChannelsViewModel>

    private val channelsViewModel by viewModels<ChannelsViewModel>(
        factoryProducer = extrasFactory { viewModelProvider.get() }
    )

    lateinit var analyticsStore: AnalyticsStore
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature
    lateinit var systemNotificationsFeature: SystemNotificationsFeature
    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature
    lateinit var notificationsFeatureProvider: Provider<NotificationsFeature>
    lateinit var announcementsFeatureProvider: Provider<AnnouncementsFeature>
    lateinit var surveysFeatureProvider: Provider<SurveysFeature>
    lateinit var webFeatureProvider: Provider<WebFeature>

    /**
     * It binds against requireView(), so it may be read only while the fragment has a view, from
     * onViewCreated until the view is destroyed.
     */
    private val binding: ChannelsLayoutBinding by viewBinding { ChannelsLayoutBinding.bind(requireView()) }

    /**
     * The adapter is created with the fragment and starts empty. Its content lambda calls
     * bindChannel only later, when rows are bound, so it can safely use fields that are injected
     * afterwards.
     */
    private val adapter: BuiltListAdapter<Channel> = AdapterBuilder<Channel>(emptyList()).run {
        val diffBuilder = DiffBuilder<Channel>()
        // Channels are matched by their title.
        diffBuilder.areItemsTheSame { item1: Channel, item2: Channel -> item1.title == item2.title }
        setItemCallback(diffBuilder.build())
        val viewType = ViewTypeBuilder<Channel>()
        viewType.itemClass(Channel::class.java)
        viewType.layout(R.layout.channel_item)
        viewType.content { channel: Channel -> bindChannel(itemView, channel) }
        addViewType(viewType)
        build()
    }

    /**
     * The indicator is looked up in the layout on every read rather than cached, so a recreated
     * view never leaves a stale reference.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(UiR.id.progress_indicator)

    private fun setUpToolbar() {
        val toolbar = binding.root.findViewById<Toolbar>(UiR.id.toolbar)

        // The same header instance sets the title, drives the shared progress indicator and
        // inflates the channels menu into this layout's toolbar.
        tabToolbar.apply {
            setTitle(toolbar)
            observeProgress(this@ChannelListFragment.progressIndicator)
            setupMenu(toolbar, R.menu.channels)
        }

        bindSystemNotificationIcon(systemNotificationIconViewModel, toolbar, systemNotificationsFeature)
        bindAutoIcon(autoIconViewModel, toolbar, autoAssignFiltersFeature)
    }

    private fun observeUiState() {
        // Each state emission replaces the whole item list, and the adapter's title-based diff
        // decides which rows change.
        channelsViewModel.state.observe(viewLifecycleOwner) { state ->
            progressIndicator.isVisible = state.isVisible
            adapter.setItems(state.items)
        }
    }

    private fun setUpRecyclerView() {
        // Change animations are turned off by clearing the animator.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            createDividerDecoration(requireContext(), predicate = { _: Channel, position: Int -> position > 0 })
        )
    }

    private fun bindChannel(
        itemView: View,
        channel: Channel
    ) {
        // Rows are recycled, so every visible property below is set again on each bind. Nothing is
        // left over from the channel the view showed before.
        val itemBinding = ChannelItemBinding.bind(itemView)
        FontManager.applyToHierarchy(itemBinding.root)

        // The listener is replaced on every bind, so a recycled row always reports the channel it
        // currently shows.
        itemBinding.root.setOnClickListener { channelsViewModel.onEvent(ChannelsEvent.Click(channel)) }

        // Notification and announcement channels show a localized fixed label, while every other
        // type shows its own title.
        itemBinding.title.text = when (channel.type) {
            is Channel.ChannelType.Notification -> getString(StringsR.string.notifications)
            is Channel.ChannelType.Announcement -> getString(StringsR.string.announcements)
            else -> channel.title
        }
        // Non-survey rows are set back to normal explicitly, so a bold style from an earlier
        // survey row does not stay on a recycled view.
        if (channel.type is Channel.ChannelType.Survey) {
            FontManager.applyBold(itemBinding.title)
        } else {
            FontManager.applyNormal(itemBinding.title)
        }
        itemBinding.message.text = channel.subtitle
        // The subtitle line is hidden when the subtitle is null or empty.
        itemBinding.message.isVisible = channel.subtitle.isNullOrEmpty().not()
        // The count text is always set, but the badge shows only for a positive count. A count of
        // 3 is shown, while 0 or a negative value hides the badge.
        itemBinding.countNewMessages.text = CountFormatter(channel.messagesCount).format()
        itemBinding.countNewMessages.isVisible = channel.messagesCount > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is registered in onCreate rather than in onViewCreated, so it is set once per
        // fragment instance and not again on each view recreation.
        setRefreshListener { channelsViewModel.onEvent(ChannelsEvent.Refresh) }
    }

    override fun onStart() {
        super.onStart()

        // The view model is told about every start, including when the screen returns from the
        // background.
        channelsViewModel.onEvent(ChannelsEvent.Start)
    }

    override fun onResume() {
        super.onResume()

        // Each resume is reported to the activity-scoped widget view model.
        systemNotificationWidgetViewModel.trackShown()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Created is sent before any observer is attached, and it is sent again whenever the view
        // is rebuilt.
        channelsViewModel.onEvent(ChannelsEvent.Created)

        setUpToolbar()
        setUpAutoAssign()
        observeNotifications()
        setUpRecommendationPanel()
        setUpRecyclerView()
        observeUiState()
        observeNavigation()
    }

    private fun setUpAutoAssign() {
        bindAutoAssignTimer(binding.root, viewLifecycleOwner, autoAssignTimerViewModel, autoAssignFiltersFeature)
    }

    private fun setUpRecommendationPanel() {
        binding.vOrdersRecommendationPanel.bindRecommendationPanel(
            viewLifecycleOwner,
            ordersRecommendationViewModel,
            ordersRecommendationFeature,
            binding.recyclerView
        )
    }

    private fun observeNavigation() {
        channelsViewModel.navigation.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Navigation.Error -> {
                    // An error is shown as a snackbar with a message taken from the error, and the
                    // screen stays where it is.
                    showSnackbar(requireContext().getErrorMessage(event.error))
                }
                is Navigation.Notifications -> {
                    // Providers are resolved only when a navigation event arrives, so a feature
                    // that is never opened is never obtained.
                    notificationsFeatureProvider.get().openNotifications(requireActivity())
                }
                is Navigation.Announcements -> {
                    announcementsFeatureProvider.get().openAnnouncements(requireActivity())
                }
                is Navigation.Surveys -> {
                    surveysFeatureProvider.get().open(requireActivity(), event.title)
                }
                is Navigation.Web -> {
                    val webFeature: WebFeature = webFeatureProvider.get()
                    // The raw link value and the title are passed, along with two fixed boolean
                    // flags.
                    webFeature.open(requireActivity(), event.link.value, event.title, false, true)
                }
                is Navigation.Action -> {
                    // A missing color becomes -1 before the directions are built from the id,
                    // title, color and required data.
                    val directions = ActionListToChatFactory.create(
                        event.id,
                        event.title,
                        event.color ?: -1,
                        event.requiredData
                    )
                    navigateIfDestinationExists(directions)
                }
            }
        }
    }

    private fun observeNotifications() {
        // The widget's click and close actions are sent straight to the activity-scoped view
        // model.
        binding.systemNotificationWarning.onClick = systemNotificationWidgetViewModel::acknowledge
        binding.systemNotificationWarning.onCloseClick = systemNotificationWidgetViewModel::dismiss

        systemNotificationWidgetViewModel.enabled.observe(viewLifecycleOwner) { visible ->
            binding.systemNotificationWarning.isVisible = visible
        }
        // Any emission opens the system notification screen, whatever value it carries.
        systemNotificationWidgetViewModel.events.observe(viewLifecycleOwner) {
            systemNotificationsFeature.openSystemNotifications(requireContext(), true, false)
        }
        systemNotificationWidgetViewModel.notifications.observe(viewLifecycleOwner) { status ->
            if (status == null) return@observe
            binding.systemNotificationWarning.setNotificationCriticality(status.criticality)
        }
    }
}

// Wraps a creator into a factory producer that builds the view model from the creation extras.
private fun <VM : ViewModel> extrasFactory(creator: (CreationExtras) -> VM): () -> ViewModelProvider.Factory = {
    object : ViewModelProvider.Factory {
        /**
         * The creator returns VM, but the factory must return the requested T. The cast is not
         * checked, so a mismatch only shows up as a ClassCastException where the view model is
         * used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            creator(extras) as T
    }
}
