/*
 * Shows the list of organizations with a badge for new announcements, and opens the announcements
 * screen for the one the user taps. OrganizationsViewModel supplies the list, a loading flag,
 * errors and selection events. The notification and auto-assign view models only back toolbar
 * icons through their binders. A row tap calls selectOrganization, and the fragment navigates when
 * organizationSelected emits. onViewCreated registers all observers before loading starts, and
 * loading waits until the view lifecycle reaches STARTED.
 */
package com.priravik.screen.announcements_impl.organizations

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.TypefaceHelper
import app.announcements.OrganizationItem
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.toolbar.AutoAssignViewModel
import app.toolbar.FilterToolbarBinder
import app.toolbar.NotificationIconToolbarBinder
import app.toolbar.NotificationIconViewModel
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.setBadgeCount
import app.ui.helpers.showSnackbar
import autoassign.AutoAssignFiltersFeature
import ui.BaseViewFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import databinding.FragmentOrganizationsBinding
import databinding.ItemOrganizationBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import divider.DividerDecorations
import javax.inject.Inject
import javax.inject.Provider
import app.system_notifications.SystemNotificationsFeature
import organizations.presentation.OrganizationsViewModel
import resources.DestinationIds
import resources.LayoutIds
import resources.MenuIds

class OrganizationsFragment : BaseViewFragment(LayoutIds.organizations) {

    @Inject
    lateinit var viewModelProvider: Provider<out OrganizationsViewModel>

    @Inject
    lateinit var systemNotificationIconViewModelProvider: Provider<out NotificationIconViewModel>

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    @Inject
    lateinit var autoIconViewModelProvider: Provider<out AutoAssignViewModel>

    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    /**
     * The injected Provider is queried only when the factory first runs. That happens on first
     * access to the property, after injection has filled the lateinit field.
     */
    private val viewModel: OrganizationsViewModel by viewModels(factoryProducer = viewModelExtrasFactory { viewModelProvider.get() })

    private val autoAssignViewModel: AutoAssignViewModel by viewModels(factoryProducer = viewModelExtrasFactory { autoIconViewModelProvider.get() })

    private val systemNotificationViewModel: NotificationIconViewModel by viewModels(factoryProducer = viewModelExtrasFactory { systemNotificationIconViewModelProvider.get() })

    private val binding by viewBinding { _: OrganizationsFragment -> FragmentOrganizationsBinding.bind(requireView()) }

    /**
     * The adapter is built once per fragment instance and starts empty. Its rows come from the
     * organizations observer in setupList, and each row is bound through bindItem with the
     * holder's itemView.
     */
    private val adapter: BuiltListAdapter<OrganizationItem> = AdapterBuilder<OrganizationItem>(listOf())
        .addViewType(ViewTypeBuilder<OrganizationItem>()
            .setItemClass(OrganizationItem::class.java)
            .setLayoutRes(LayoutIds.itemOrganization)
            .content { item -> bindItem(itemView, item) }
        )
        .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        observeErrors()
        observeNavigation()
        setupList()

        // The load is tied to the view lifecycle, so a recreated view, for example after returning
        // from the back stack, loads the organizations again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.loadOrganizations() }
    }

    /**
     * The row binding is rebuilt on every bind. The click listener is replaced each time, so a
     * recycled row always reports the item it currently shows.
     */
    private fun bindItem(view: View, item: OrganizationItem) = ItemOrganizationBinding.bind(view).run {
        name.text = item.name
        TypefaceHelper.applyRegularFontDefault(name)
        // Only a positive count shows the badge: a count of 3 shows a badge of 3, while a count of
        // 0 or less hides it.
        if (item.newAnnouncementsCount > 0) {
            vNewAnnouncementsCount.setBadgeCount(item.newAnnouncementsCount)
            vNewAnnouncementsCount.isVisible = true
        } else {
            vNewAnnouncementsCount.isVisible = false
        }
        TypefaceHelper.applyRegularFontDefault(vNewAnnouncementsCount)

        root.setOnClickListener {
            viewModel.selectOrganization(item)
        }
    }

    private fun setupList() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // The check lambda ignores its first argument and passes whenever size is above zero.
        binding.recyclerView.addItemDecoration(DividerDecorations.create(
                requireContext(),
                check = { _, size -> size > 0 }
        ))
        viewModel.organizations.observe(viewLifecycleOwner) { list ->
            adapter.submit(list)
        }
    }

    private fun observeNavigation() {
        // Each event carries the organization and a flag. The organization's id and name, together
        // with the flag, become the arguments for the announcements destination.
        viewModel.organizationSelected.observe(viewLifecycleOwner) { (organization, showAllAnnouncements) ->
            val action = OrganizationsDirections.toAnnouncements(organization.id, organization.name, showAllAnnouncements)
            findNavController().run {
                // Navigate only while this screen is still the current destination
                currentDestination?.id.apply {
                    // A null or different current destination id fails this test. An event that
                    // arrives after the user has already left this screen is then dropped, instead
                    // of navigating with an action this destination may not own.
                    if (this == DestinationIds.organizations) {
                        navigate(action)
                    }
                }
            }
        }
    }

    private fun setupUi() {
        findToolbar().run {
            setBackNavigationRes(StringIds.toolbarTitle, { requireActivity().onBackPressed() }, MenuIds.organizations)
            NotificationIconToolbarBinder.bindToFragment(this@OrganizationsFragment, systemNotificationViewModel, findToolbar(), systemNotificationsFeature)
            FilterToolbarBinder.bindFragmentToolbar(this@OrganizationsFragment, autoAssignViewModel, findToolbar(), autoAssignFiltersFeature)
        }

        // The indicator follows the loading flag directly, showing while true and hiding while
        // false.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) findProgressIndicator().show() else findProgressIndicator().hide()
        }
    }

    private fun observeErrors() {
        viewModel.error.observe(viewLifecycleOwner) {
            // If no message is resolved for the error, getErrorMessage returns null and no
            // snackbar is shown.
            requireContext().getErrorMessage(it)?.let { message -> showSnackbar(message) }
        }
    }

    /**
     * Each call looks the view up again by id under the binding root; nothing is cached. The
     * inflated layout must contain views with the progress and toolbar ids.
     */
    private fun findProgressIndicator(): LinearProgressIndicator {
        return binding.root.findViewById(IdIds.progress)
    }

    private fun findToolbar(): Toolbar {
        return binding.root.findViewById(IdIds.toolbar)
    }

}
