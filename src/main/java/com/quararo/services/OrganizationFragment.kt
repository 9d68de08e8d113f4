/*
 * Shows one organization's account, info rows and cars in a single list, and sends every user
 * action back to OrganizationServicesViewModel as a ViewEvent. The view model drives the screen
 * through three LiveData streams: state (progress or data), events (one-off UiActions such as
 * dialogs, navigation, clipboard and links) and error (snackbars). A Data state sets the toolbar
 * title, shows or hides the replenish menu item and submits the list to a four-type adapter. Join
 * and remove actions go through a confirmation dialog and reach the view model only on the
 * positive button. setupToolbar runs before the observers start because the state handlers look up
 * the replenish item in the toolbar menu.
 */
package com.quararo.services

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.fragment.findNavController
import app.AppState
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.car.model.CarInOrganization
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSubInfo
import app.currency.CurrencySymbolReader
import app.replenish.ReplenishFeature
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setToolbarTitle
import app.ui.helpers.showSnackbar
import app.ui.helpers.startActivityFromUri
import app.ui.widgets.dpToPx
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import device.DeviceUtils.copyToClipboard
import com.quararo.web.WebViewLauncher
import com.priravik.screen.services_impl.R
import com.priravik.screen.services_impl.databinding.FragmentOrganizationBinding
import com.priravik.screen.services_impl.databinding.ItemActionsBinding
import com.priravik.screen.services_impl.databinding.ItemCarBinding
import com.priravik.screen.services_impl.databinding.ItemSubInfoBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import decoration.SpacingItemDecoration
import javax.inject.Inject
import javax.inject.Provider
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class OrganizationFragment : BaseViewFragment(R.layout.fragment_organization) {

    /**
     * Each dependency is injected as a Provider and resolved with get() at the moment it is used,
     * not when the fragment is injected.
     */
    @Inject
    lateinit var webFeatureProvider: Provider<WebViewLauncher>
    @Inject
    lateinit var replenishFeatureProvider: Provider<ReplenishFeature>
    @Inject
    lateinit var getCurrencySymbol: Provider<CurrencySymbolReader>
    @Inject
    lateinit var viewModelFactory: OrganizationServicesViewModel.ViewModelFactory

    /**
     * The factory receives a SavedStateHandle built from the creation extras, so the view model
     * can read the fragment's saved and argument state.
     */
    private val viewModel by viewModels<OrganizationServicesViewModel>(
        factoryProducer = viewModelExtrasFactory { extras -> viewModelFactory.create(extras.createSavedStateHandle()) }
    )
    /**
     * Binds to the view that already exists through requireView(), so it is usable only between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { _: OrganizationFragment -> FragmentOrganizationBinding.bind(requireView()) }

    /**
     * The adapter is a field of the fragment, so it outlives each view. That is why onDestroyView
     * detaches it from the recycler.
     */
    private val adapter = AdapterBuilder<OrganizationItem>(emptyList()).apply {
        setItemCallback(
            DiffBuilder<OrganizationItem>().apply {
                // Rows count as the same row when their keys match. Keys must therefore be unique
                // within a submitted list.
                areItemsTheSame { item1, item2 -> item1.key == item2.key }
            }.build()
        )
        // InfoHeaderItem reuses the item_actions layout and only sets the "no cars" text on it.
        addViewType(
            ViewTypeBuilder<OrganizationItem.InfoHeaderItem>().apply {
                itemClass(OrganizationItem.InfoHeaderItem::class.java)
                layout(R.layout.item_actions)
                content {
                    bindEmptyItem(itemView)
                }
            }
        )
        addViewType(
            ViewTypeBuilder<OrganizationItem.SubInfoItem>().apply {
                itemClass(OrganizationItem.SubInfoItem::class.java)
                layout(R.layout.item_sub_info)
                content { item ->
                    bindSubInfoItem(itemView, item.organizationSubInfo)
                }
            }
        )
        // CarsHeaderItem shares the item_actions layout with InfoHeaderItem.
        // bindOrganizationHeader adds the text and the edit button that opens the actions menu.
        addViewType(
            ViewTypeBuilder<OrganizationItem.CarsHeaderItem>().apply {
                itemClass(OrganizationItem.CarsHeaderItem::class.java)
                layout(R.layout.item_actions)
                content { item ->
                    bindOrganizationHeader(itemView, item.organization, item.carActions)
                }
            }
        )
        addViewType(
            ViewTypeBuilder<OrganizationItem.CarItem>().apply {
                itemClass(OrganizationItem.CarItem::class.java)
                layout(R.layout.item_car)
                content { item ->
                    bindCarItem(itemView, item.carInOrganization)
                }
            }
        )
    }.build()
    /**
     * The toolbar is found again on every access, through the current binding root.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(R.id.toolbar)

    override fun onDestroyView() {
        // The adapter is cleared before super so the destroyed RecyclerView no longer holds the
        // adapter that this fragment keeps.
        binding.recycler.adapter = null
        super.onDestroyView()
        // Tells the view model to invalidate its driver info once the view is gone. The event is
        // sent after the view has been torn down.
        viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.InvalidateDriverInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OrganizationServicesViewModel.ViewState.Loading -> {
                    binding.emptyProgress.isVisible = true
                    // The safe calls let the handler run even when the menu or the replenish item
                    // is absent.
                    toolbar.menu?.findItem(R.id.menu_replenish)?.setVisible(false)
                }
                is OrganizationServicesViewModel.ViewState.Data -> {
                    renderState(state)
                }

            }
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OrganizationServicesViewModel.UiAction.CloseScreen -> {
                    findNavController().navigateUp()
                }
                is OrganizationServicesViewModel.UiAction.ShowSnack ->
                    showSnackbar(event.message)
                is OrganizationServicesViewModel.UiAction.JoinCarToOrganization ->
                    showConfirmDialog(event)
                is OrganizationServicesViewModel.UiAction.AbandonCarFromOrganization ->
                    showDeleteDialog(event)
                is OrganizationServicesViewModel.UiAction.OpenReplenish -> {
                    // The replenish screen is opened with only the organization's id.
                    replenishFeatureProvider.get().openReplenish(requireContext(), event.organization.id)
                }
                is OrganizationServicesViewModel.UiAction.CopyToClipboard -> {
                    // The clip is labelled "ACCOUNT_NUMBER", and the copied-account text is passed
                    // along with it.
                    copyToClipboard(
                        requireContext(),
                        "ACCOUNT_NUMBER",
                        event.account,
                        getString(R.string.title_account_number_copied),
                    )
                }
                is OrganizationServicesViewModel.UiAction.StartDeeplink -> {
                    requireContext().startActivityFromUri(event.deeplink)
                }
                is OrganizationServicesViewModel.UiAction.OpenLink -> {
                    // The trailing lambda is the failure path: if no browser can open the link, a
                    // snackbar is shown instead.
                    openUrlInBrowser(requireContext(), event.link.value) {
                        showSnackbar(getString(R.string.title_failed_open_uri))
                    }
                }
                is OrganizationServicesViewModel.UiAction.OpenWebView -> {
                    val webViewLauncher = webFeatureProvider.get()
                    val activity = requireActivity()
                    // Without a link, the observer returns early and no web view is opened. The
                    // sub-info title is passed to the launcher together with the URL.
                    val url = event.subInfo.getLink()?.value ?: return@observe
                    webViewLauncher.open(activity, url, event.subInfo.getTitle(), false, true)
                }
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // getErrorMessage may return null for an error, and then no snackbar is shown.
            getErrorMessage(requireContext(), it)?.let { message -> showSnackbar(message) }
        }

    }

    private fun bindOrganizationHeader(
        itemView: View,
        organization: OrganizationFullInfo,
        carActions: List<OrganizationItem.CarsHeaderItem.HeaderAction>,
    ) {
        TypefaceHelper.applyFontsToViews(true, itemView)

        val binding = ItemActionsBinding.bind(itemView)
        binding.text.setText(R.string.title_driver_machines)
        // The edit button shows only when the view model supplied at least one header action. With
        // an empty list the popup cannot be opened.
        binding.buttonEdit.isVisible = carActions.isNotEmpty()
        binding.buttonEdit.setOnClickListener {
            showActionsMenu(binding, organization, carActions)
        }
    }

    private fun bindEmptyItem(itemView: View) {
        TypefaceHelper.applyFontsToViews(true, itemView)

        val binding = ItemActionsBinding.bind(itemView)
        binding.text.setText(R.string.title_driver_no_cars)
    }

    private fun bindCarItem(itemView: View, carInOrganization: CarInOrganization) {
        val binding = ItemCarBinding.bind(itemView)
        TypefaceHelper.applyFontsToViews(true, binding.root)

        val car = carInOrganization.car

        // If the value already contains "#", it is parsed as given. Otherwise "#" is put in front,
        // so "FF0000" becomes "#FF0000". Color.parseColor throws IllegalArgumentException on text
        // it cannot parse, so the value must be a hex color.
        val color = car.color.value.takeIf { it.contains("#") }?.let { Color.parseColor(it) }
            ?: Color.parseColor("#" + car.color.value)

        binding.carIcon.imageTintList = ColorStateList.valueOf(color)

        binding.carName.text = car.name
        // Formats the running number, the color name and the make into one line. The line appears
        // only when canShowFullInfo is true.
        binding.itemSubInfo.text = itemView.context.getString(
            R.string.title_driver_car_running_number_color,
            car.number.toString(),
            car.color.name,
            car.mark
        )
        binding.itemSubInfo.isVisible = carInOrganization.canShowFullInfo

        binding.carStatus.text = carInOrganization.status.name
        // The status color is parsed without adding "#", so this value must already carry the
        // leading "#".
        binding.carStatus.setTextColor(Color.parseColor(carInOrganization.status.color.value))

        // Rows are recycled, so both branches set the listener and clickability. Without the else,
        // a view bound earlier to an editable car would keep its old click handler.
        if (carInOrganization.canEdit) {
            itemView.setOnClickListener {
                viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.CarClick(carInOrganization))
            }
            itemView.isClickable = true
        } else {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }

    }

    private fun bindSubInfoItem(itemView: View, subInfo: OrganizationSubInfo) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val binding = ItemSubInfoBinding.bind(itemView)
        binding.title.setText(subInfo.getTitle())
        binding.subTitle.setText(subInfo.getSubTitle())

        // A row is actionable if it is a callsign, an account number or a link that can be shown.
        // Any other row hides the separator and the arrow and drops its click listener, again
        // because views are recycled.
        if (!subInfo.isCallsign() && !subInfo.isAccountNumber() && !subInfo.canShowLink()) {
            binding.separator.isVisible = false
            binding.navigate.isVisible = false
            itemView.setOnClickListener(null)
        } else {
            binding.separator.isVisible = true
            binding.navigate.isVisible = true
            itemView.setOnClickListener {
                viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.InfoClick(subInfo))
            }
        }
    }

    /**
     * The abandon event is sent only from the dialog's positive callback. The message names the
     * car number and the organization.
     */
    private fun showDeleteDialog(uiAction: OrganizationServicesViewModel.UiAction.AbandonCarFromOrganization) {
        showConfirmation(
            getString(
                R.string.title_delete_car_format,
                uiAction.carInOrganization.car.number,
                uiAction.organization.name
            ),
            block = { viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.AbandonCarFromOrganization(uiAction.carInOrganization)) }
        )
    }

    private fun showConfirmDialog(uiAction: OrganizationServicesViewModel.UiAction.JoinCarToOrganization) {
        showConfirmation(
            getString(
                R.string.title_confirm_send_car_format,
                uiAction.carInOrganization.car.number,
                uiAction.organization.name
            ),
            block = { viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.JoinCarToOrganization(uiAction.carInOrganization)) }
        )
    }

    private fun renderState(state: OrganizationServicesViewModel.ViewState.Data) {
        // Any Data state hides the progress indicator before anything else is drawn.
        binding.emptyProgress.isGone = true
        val currencySymbol: CurrencySymbolReader = getCurrencySymbol.get()
        val title =
            AppState.getSumWithCurrency(requireContext(), state.organization.account.balance, currencySymbol.getCurrencySymbol())
        // The title reads as "<organization name> (<formatted sum>)", the sum being the balance of
        // the organization's account.
        toolbar.setToolbarTitle("${state.organization.name} ($title)")
        toolbar.menu?.findItem(R.id.menu_replenish)?.isVisible = state.visibleReplenish
        // The list is replaced as a whole. The adapter diffs it against the previous list by item
        // key.
        adapter.submitList(state.infoList)
    }

    private fun showActionsMenu(
        binding: ItemActionsBinding,
        organization: OrganizationFullInfo,
        actions: List<OrganizationItem.CarsHeaderItem.HeaderAction>,
    ) {
        // The popup anchors to the edit button with centered gravity and uses the AppCompat popup
        // style.
        val popupMenu = PopupMenu(
            binding.root.context,
            binding.buttonEdit,
            Gravity.CENTER,
            0,
            R.style.Base_Widget_AppCompat_PopupMenu
        )
        popupMenu.inflate(R.menu.organization_actions)
        // Only the items that match the given actions are made visible here. Other menu items keep
        // the visibility set in the menu resource.
        actions.forEach {
            when (it) {
                OrganizationItem.CarsHeaderItem.HeaderAction.JoinAll -> {
                    popupMenu.menu.findItem(R.id.menu_join_all).setVisible(true)
                }
                OrganizationItem.CarsHeaderItem.HeaderAction.RefuseAll -> {
                    popupMenu.menu.findItem(R.id.menu_refuse_all).setVisible(true)
                }
            }
        }
        popupMenu.setOnMenuItemClickListener {
            // Returns true for the two handled items. The actual event is sent later, only if the
            // user confirms the dialog.
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.menu_join_all -> {
                    showConfirmation(
                        getString(R.string.title_confirm_send_all_cars_format,  organization.name),
                        block = { viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.AllCarJoin) }
                    )
                    true
                }
                R.id.menu_refuse_all -> {
                    showConfirmation(
                        getString(R.string.title_confirm_remove_all_cars_format, organization.name),
                        block = { viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.AllCarAbandon) }
                    )
                    true
                }

                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * block runs only from the positive button. The neutral button carries the cancel text and
     * triggers no event.
     */
    private fun showConfirmation(message: String, block: () -> Unit) {
        MessageDialog.Builder(requireContext())
            .setTitleRes(R.string.title_attention)
            .setMessage(message)
            .setPositiveTextRes(R.string.button_ok)
            .setPositiveCallback { block() }
            .setNeutralTextRes(R.string.button_cancel)
            .showTracked()
    }

    private fun setupToolbar() {
        // Starts with an empty title, which renderState replaces later. This call also inflates
        // menu_organization, which the state handlers need when they toggle the replenish item.
        toolbar.setBackNavigationTitle("", { findNavController().navigateUp() }, R.menu.menu_organization)
        toolbar.setOnMenuItemClickListener {
            // Only the replenish item is handled; other menu ids return false so they are not
            // consumed.
            when (it.itemId) {
                R.id.menu_replenish -> {
                    viewModel.onEvent(OrganizationServicesViewModel.ViewEvent.OpenReplenish)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Runs on every onViewCreated, but each run gets a new RecyclerView, so the decoration is
     * added once per view. The spacing values are converted from dp to pixels for the current
     * context.
     */
    private fun setupRecyclerView() = with(binding) {
        recycler.adapter = adapter
        recycler.addItemDecoration(
            SpacingItemDecoration(
                0,
                dpToPx(requireContext(), 0),
                dpToPx(requireContext(), 16)
            )
        )
    }

}
