/*
 * Shows a list of organizations with each one's name, balance, optional description and a nested
 * list of cars whose status icons are tinted by color, all fed by a view model's LiveData. The
 * view model is built by a custom factory from an injected Provider, so injection must finish
 * before the first access. onViewCreated sets up the toolbar, the adapter and observers for state,
 * effects and errors, and onResume asks for a refresh on every resume. A popup menu, opened from
 * the toolbar's "more" item, logs analytics and then either navigates or asks for confirmation
 * before connecting all organizations.
 */
package com.quararo.services

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import ui.BaseViewFragment
import app.AppState
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.car.model.CarInOrganization
import app.car.model.OrganizationFullInfo
import app.currency.CurrencySymbolReader
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import services.analytics.ServicesMenuAnalytics
import databinding.FragmentOrganizationListBinding
import databinding.ItemOrganizationBinding
import databinding.ItemOrganizationCarBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class OrganizationListFragment : BaseViewFragment(R.layout.fragment_organization_list) {
    /**
     * Bound lazily from requireView(), so it is only usable between view creation and view
     * destruction.
     */
    private val binding by viewBinding { FragmentOrganizationListBinding.bind(requireView()) }

    // The factory hands out the injected view model instead of constructing one.
    private val viewModel: DriverOrganizationsViewModel by createViewModelLazy(
        viewModelClass = DriverOrganizationsViewModel::class,
        storeProducer = { viewModelStore },
        extrasProducer = { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { object : ViewModelProvider.Factory { override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T { @Suppress("UNCHECKED_CAST") return viewModelProvider.get() as T } } }
    )

    /**
     * Read only inside the view model factory, which runs on first access of viewModel. That
     * access happens in onViewCreated or onResume, after injection, so the provider is set by then.
     */
    @Inject lateinit var viewModelProvider: Provider<DriverOrganizationsViewModel>
    /**
     * These are Lazy wrappers, so the analytics and currency objects are only obtained on first
     * get(), from a menu click, a row click or a row bind.
     */
    @Inject lateinit var analyticsLazy: Lazy<ServicesMenuAnalytics>
    @Inject lateinit var getCurrencySymbol: Lazy<CurrencySymbolReader>

    /**
     * Built once per fragment instance with an empty list, so it outlives each view; rows are
     * filled by bindOrganizationItem whenever the adapter binds an item.
     */
    private val adapter = AdapterBuilder(emptyList<OrganizationFullInfo>()).apply {
        addViewType(
            ViewTypeBuilder<OrganizationFullInfo>().apply {
                setItemClass(OrganizationFullInfo::class.java)
                setLayoutRes(R.layout.item_organization)
                content { item ->
                    bindOrganizationItem(itemView, item)
                }
            }
        )
    }.build()

    /**
     * Looked up by id on every access rather than cached, so it always refers to the current view.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress)

    private fun showConfirmationDialog() {
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.connect_all_title)
            .setMessageRes(R.string.connect_all_message)
            .setPositiveTextRes(R.string.connect)
            .setPositiveCallback {
                viewModel.onEvent(DriverOrganizationsViewModel.ConnectEvent.ConnectAllOrganizations)
            }
            .setNeutralTextRes(R.string.dialog_cancel)
            .showTracked()
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(R.string.organizations_title, { requireActivity().onBackPressed() }, R.menu.organization_list_toolbar)

        // Anchored to the toolbar's last child.
        val overflowMenu = PopupMenu(
            requireContext(),
            toolbar.getChildAt(toolbar.childCount - 1),
            Gravity.CENTER,
            /* popupMenuAttr = */ 0,
            R.style.OverflowPopupMenu,
        ).apply {
            inflate(R.menu.organization_list_popup)
            // Returning true marks the item as handled, and any other id returns false so it falls
            // through.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_priority -> {
                        analyticsLazy.get().logPrior()
                        navigateIfDestinationExists(OrganizationActions.createDefault())
                        true
                    }
                    R.id.action_connect_all -> {
                        analyticsLazy.get().logMenuWConnectAll()
                        showConfirmationDialog()
                        true
                    }
                    else -> false
                }
            }
        }

        // The popup menu is captured here, so its priority item follows sortedEnable and the
        // progress bar follows visibleProgress for as long as this view lives.
        viewModel.toolbarState.observe(viewLifecycleOwner) { state ->
            overflowMenu.menu.findItem(R.id.action_priority).isVisible = state.sortedEnable
            progressIndicator.isVisible = state.visibleProgress
        }

        // Only action_more is handled here; it logs analytics and then opens the popup built
        // above.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_more) {
                analyticsLazy.get().logMenu()
                overflowMenu.show()
                true
            } else {
                false
            }
        }
    }

    private fun setupList() {
        binding.organizationList.adapter = adapter
    }

    /**
     * Every bind builds a fresh adapter from this organization's cars, so a recycled row never
     * shows another organization's cars.
     */
    private fun bindCarList(itemBinding: ItemOrganizationBinding, cars: List<CarInOrganization>) {
        // Setting the item animator to null turns off RecyclerView item animations for the nested
        // list.
        itemBinding.organizationCarList.itemAnimator = null
        itemBinding.organizationCarList.adapter = AdapterBuilder(cars).apply {
            addViewType(
                ViewTypeBuilder<CarInOrganization>().apply {
                    setItemClass(CarInOrganization::class.java)
                    setLayoutRes(R.layout.item_organization_car)
                    content { carInOrganization ->
                        val childBinding = ItemOrganizationCarBinding.bind(itemView)
                        TypefaceHelper.applyFontsToViews(true, childBinding.root)
                        childBinding.carName.text = carInOrganization.car.name
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse; a value such as "#4CAF50" becomes an opaque green tint.
                        childBinding.carStatusIcon.imageTintList =
                            ColorStateList.valueOf(Color.parseColor(carInOrganization.status.color.value))
                    }
                }
            )
        }.build()
        // With nested scrolling off, the inner car list does not take scroll gestures from the
        // outer organization list.
        itemBinding.organizationCarList.isNestedScrollingEnabled = false
        itemBinding.organizationCarList.isVisible = true
    }

    private fun bindOrganizationItem(itemView: View, organization: OrganizationFullInfo) {
        val itemBinding = ItemOrganizationBinding.bind(itemView)

        TypefaceHelper.applyFontsToViews(true, itemBinding.root)
        itemBinding.organizationName.text = organization.name

        // The symbol is read again on each row bind, not once per screen.
        val currencySymbol = getCurrencySymbol.get().getCurrencySymbol()
        itemBinding.organizationBalance.text = AppState.formatTitleWithSuffix(
            itemView.context,
            organization.account.balance,
            currencySymbol,
        )
        itemBinding.organizationBalance.isVisible = true

        // The view is hidden when the description is null, empty or only whitespace, but the text
        // is still assigned either way.
        itemBinding.organizationDescription.isVisible = !organization.description.isNullOrBlank()
        itemBinding.organizationDescription.text = organization.description
        bindCarList(itemBinding, organization.cars)

        // A click logs the organization id first, then navigates with the same id.
        itemView.setOnClickListener {
            analyticsLazy.get().logSrv(organization.id)
            navigateIfDestinationExists(OrganizationActions.createOrganization(organization.id))
        }
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter so it no longer references the RecyclerView of the view
        // being destroyed.
        binding.organizationList.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Asks for fresh organizations each time the screen resumes, after the base class's work.
        viewModel.onEvent(DriverOrganizationsViewModel.ConnectEvent.UpdateOrganizations)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupList()

        // An empty organization list replaces any rows shown earlier, so stale organizations are
        // cleared.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.organizations.isNotEmpty()) {
                adapter.setItems(state.organizations)
            } else {
                adapter.setItems(emptyList())
            }
        }
        // Only ShowSnack effects produce output; every other effect type is ignored.
        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is DriverOrganizationsViewModel.ViewEffect.ShowSnack -> {
                    showSnackbar(effect.message)
                }

                else -> {}
            }
        }
        // The !! makes a null error value throw NullPointerException, and when getErrorMessage
        // returns null no snackbar is shown.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            getErrorMessage(requireContext(), error!!)?.let { message ->
                showSnackbar(message)
            }
        }
    }
}
