/*
 * Shows system notifications in a list of group header rows, titled by criticality, and tappable
 * notification rows, all fed by a view model. onViewCreated wires up the toolbar, error snackbars,
 * swipe-to-refresh, navigation and the list. Each of these observes one stream on the view model,
 * bound to the view lifecycle. A tap records analytics and hands the entity to the view model,
 * whose events stream then opens the details screen with the entity's code. The view model comes
 * from an injected Provider, so injection must happen before viewModel is first read.
 */
package com.quararo.system_notifications

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder as ViewType
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.content.SystemNotificationEntity
import javax.inject.Provider
import dagger.Lazy
import app.instructions.SystemNotificationGroupNameItem as SystemNotificationGroupItem
import app.instructions.KeyedItem
import app.instructions.SystemNotificationItem
import app.res.values.FontManager
import app.system_notifications.SystemNotificationsAnalytics
import app.system_notifications.SystemNotificationsViewModel
import Nc.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.ui.helpers.setTint
import app.ui.helpers.setBackNavigationRes
import app.ui.widgets.dpToPx
import com.quararo.system_notifications.databinding.FragmentSystemNotificationListBinding
import com.quararo.system_notifications.databinding.ItemActionBinding
import com.quararo.system_notifications.databinding.ItemTextBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import divider.cardGroupItemDecoration
import javax.inject.Inject

class SystemNotificationListFragment : BaseViewFragment(R.layout.fragment_system_notification_list) {

    @Inject
    lateinit var systemNotificationsAnalyticsLazy: Lazy<SystemNotificationsAnalytics>

    @Inject
    lateinit var viewModelProvider: Provider<SystemNotificationsViewModel>

    /**
     * The factory ignores modelClass and returns whatever the Provider yields, with an unchecked
     * cast. viewModels keeps the instance in the fragment's ViewModelStore, so the Provider is
     * asked only when no stored instance exists.
     */
    private val viewModel: SystemNotificationsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }

    private val binding by viewBinding { FragmentSystemNotificationListBinding.bind(requireView()) }

    /**
     * Read once from the hosting activity's intent; a missing extra yields false, so the toolbar
     * gets no back action.
     */
    private val hasBackAction by lazy { requireActivity().intent.getBooleanExtra("has_back_action", false) }

    /**
     * Looked up by id on every access, so it may only be used while the view exists.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progressIndicator)

    /**
     * Created once per fragment instance with an empty list; rows arrive later through submitList.
     * Each row picks its view type by the item's class.
     */
    private val adapter by lazy {
        AdapterBuilder(emptyList<KeyedItem>()).apply {
            addViewType(ViewType<SystemNotificationGroupItem>().apply {
                setItemClass(SystemNotificationGroupItem::class.java)
                layoutRes = R.layout.item_text
                content { item ->
                    FontManager.applyToHierarchy(itemView)
                    val binding = ItemTextBinding.bind(itemView)
                    // Critical, High and Medium each get their own title; any other criticality
                    // falls through to the low title.
                    binding.textView.text = when (item.criticality) {
                        SystemNotificationEntity.Criticality.Critical -> getString(R.string.system_notification_group_critical_title)
                        SystemNotificationEntity.Criticality.High -> getString(R.string.system_notification_group_high_title)
                        SystemNotificationEntity.Criticality.Medium -> getString(R.string.system_notification_group_medium_title)
                        else -> getString(R.string.system_notification_group_low_title)
                    }
                }
            })
            addViewType(ViewType<SystemNotificationItem>().apply {
                setItemClass(SystemNotificationItem::class.java)
                layoutRes = R.layout.item_action
                content { item ->
                    FontManager.applyToHierarchy(itemView)
                    val binding = ItemActionBinding.bind(itemView)
                    // This when has no else, so it compiles only while these four cases cover
                    // Criticality. If a case is added, this line stops compiling, while the header
                    // mapping above quietly uses the low title.
                    val colorRes = when (item.systemNotificationEntity.criticality) {
                        is SystemNotificationEntity.Criticality.Critical -> R.color.priority_critical
                        is SystemNotificationEntity.Criticality.High -> R.color.priority_high
                        is SystemNotificationEntity.Criticality.Medium -> R.color.priority_medium
                        is SystemNotificationEntity.Criticality.Low -> R.color.priority_low
                    }
                    binding.ivIcon.setTint(itemView.context.getColor(colorRes))
                    binding.titleView.text = item.systemNotificationEntity.title

                    // The listener is set again on each bind and captures the current item, so a
                    // recycled row reports the entity it now shows. Analytics is tracked before
                    // the view model is told.
                    binding.root.setOnClickListener {
                        systemNotificationsAnalyticsLazy.get().trackTap(item.systemNotificationEntity)
                        viewModel.sendNotificationEvent(item.systemNotificationEntity)
                    }
                }
            })
        }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyToHierarchy(binding.root)
        setupToolbar()
        observeErrors()
        setupSwipeRefresh()
        observeNavigation()
        setupRecyclerView()
    }

    private fun setupRecyclerView() = with(binding) {
        rvSystemNotifications.adapter = adapter

        rvSystemNotifications.addItemDecoration(
            cardGroupItemDecoration(requireContext()) {
                // Space above every group header except the first one
                offset(dpToPx(requireContext(), 12)) { item, position ->
                    item is SystemNotificationGroupItem && position > 0
                }

                // True only for a notification row that follows another notification row. For
                // example, with [Header, A, B, Header, C], only position 2 (B) returns true.
                withBuildItemCheck { item, position ->
                    when {
                        position == 0 -> false // First item
                        item is SystemNotificationGroupItem -> false
                        // position - 1 is never negative here, because position 0 has already
                        // returned false.
                        adapter.currentList[position - 1] is SystemNotificationGroupItem -> false
                        else -> true
                    }
                }
            }
        )

        // Each emission is reported to analytics as shown before the rows are submitted.
        viewModel.notifications.observe(viewLifecycleOwner) { notifications ->
            systemNotificationsAnalyticsLazy.get().trackShown(notifications)
            adapter.submitList(notifications.items)
        }
        // Emptiness and list visibility are separate streams, so the empty view and the list are
        // shown or hidden independently.
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            binding.vEmpty.isVisible = empty
        }
        viewModel.hasNotifications.observe(viewLifecycleOwner) { hasNotifications ->
            binding.rvSystemNotifications.isVisible = hasNotifications
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(
            R.string.system_notifications_title,
            if (hasBackAction) requireActivity()::onBackPressed else null
        )

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            progressIndicator.isVisible = isLoading
        }
    }

    private fun observeErrors() {
        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let { showSnackbar(it) }
        }
    }

    private fun observeNavigation() {
        // Every emitted entity triggers a navigation attempt to the details screen, keyed by its
        // code.
        viewModel.events.observe(viewLifecycleOwner) { entity ->
            navigateIfDestinationExists(SystemNotificationListFragmentDirections.actionToDetails(entity.code))
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.primary))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(requireContext().getColor(R.color.white))
        // The pull gesture only calls refresh; the spinner is driven by the refreshing stream, so
        // it stops when the view model reports false.
        binding.swipeRefresh.setOnRefreshListener(viewModel::refresh)
        viewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
            binding.swipeRefresh.isRefreshing = isRefreshing
        }
    }
}
