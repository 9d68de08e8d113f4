/*
 * Shows the driver's current order screen. It inflates a layout, sets up a shared header toolbar
 * (back navigation, subtitle, progress, and a filter icon), binds the auto-assign filters and a
 * recommendations list, then fills an order-details card from a view model and lets a status panel
 * drive navigation and side effects. Each view model comes from an injected Provider through a
 * factory that ignores the requested class. The price and icon models are scoped to this fragment,
 * while the status panel, timer and recommendations models are shared with the activity. The
 * lateinit fields must be injected before onViewCreated, which reads most of them.
 */
package com.priravik.driver.feature.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.autoassign.AutoAssignViewModel
import app.autoassign.FilterScreenBinder
import autoassign.AutoAssignFiltersFeature
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.FilterToolbarBinder
import app.base.BaseFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.UpdateExResponse
import app.order.close.CloseOrderViewModel as CompleteOrderActionViewModel
import app.complete_order.CompleteOrderFeature
import app.calls.OrderPriceViewModel
import currentorder.fillOrderForm
import databinding.CurrentOrderFragmentBinding
import javax.inject.Provider
import app.navigation12.ScreenNavigator
import di.recommendation_orders.OrdersRecommendationFeature
import app.driver.home.OrdersRecommendationViewModel
import app.driver.home.setupList
import app.orderdetail.IdIds
import resources.LayoutIds
import resources.MenuIds
import app.ui.helpers.showSnackbar
import statuspanel.OrderStatusPanelViewModel
import statuspanel.attachPanelLayoutListener
import statuspanel.bindStatusPanel
import statuspanel.handleSideEffect
import app.resources3.StringIds
import app.flags.HeaderBinder
import app.flags.HeaderViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class CurrentOrderFragment : BaseFragment() {

    /**
     * The factory calls get() only when this fragment's ViewModelStore has no instance yet, so
     * later accesses and configuration changes reuse the stored model.
     */
    lateinit var currentOrderViewModelProvider: Provider<OrderPriceViewModel>
    @Suppress("PrivatePropertyName")
    private val currentOrderViewModel: OrderPriceViewModel by viewModels {
        // Factory that always hands out the injected instance, whatever class is requested
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                currentOrderViewModelProvider.get() as T
        }
    }

    lateinit var orderStatusPanelViewModelProvider: Provider<OrderStatusPanelViewModel>
    @Suppress("PrivatePropertyName")
    private val orderStatusPanelViewModel: OrderStatusPanelViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                orderStatusPanelViewModelProvider.get() as T
        }
    }

    lateinit var autoAssignTimerViewModelProvider: Provider<AutoAssignViewModel>
    @Suppress("PrivatePropertyName")
    private val autoAssignTimerViewModel: AutoAssignViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                autoAssignTimerViewModelProvider.get() as T
        }
    }

    lateinit var completeOrderFeature: CompleteOrderFeature

    lateinit var tabToolbarViewModelProvider: Provider<HeaderViewModel>
    /**
     * Created lazily on its first use in onViewCreated, so tabToolbarViewModelProvider must
     * already be injected by then.
     */
    private val tabToolbarViewModel by lazy { HeaderBinder(this, tabToolbarViewModelProvider) }

    /**
     * Binds to the view that already exists through requireView(), so it is usable only after
     * onCreateView has returned that view.
     */
    private val binding by viewBinding { _: CurrentOrderFragment -> CurrentOrderFragmentBinding.bind(requireView()) }
    /**
     * Looked up by id on every access rather than cached; it throws if the inflated layout lacks
     * this id.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressBar)
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature
    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>
    @Suppress("PrivatePropertyName")
    private val autoIconViewModel: AutoIconViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                autoIconViewModelProvider.get() as T
        }
    }
    /**
     * While this is false, each onViewCreated installs the empty menu and the filter icon on the
     * fresh toolbar.
     */
    private var toolbarConfigured = false

    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature
    lateinit var ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>
    @Suppress("PrivatePropertyName")
    private val ordersRecommendationViewModel: OrdersRecommendationViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                ordersRecommendationViewModelProvider.get() as T
        }
    }

    lateinit var completeOrderActionViewModelProvider: Provider<CompleteOrderActionViewModel?>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_current_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // run makes the HeaderBinder the receiver, which is why the fragment has to be passed as
        // this@CurrentOrderFragment below.
        tabToolbarViewModel.run {
            setupBackNavigation(toolbar)
            observeSubtitle(toolbar)
            observeProgress(progressIndicator)

            if (!toolbarConfigured) {
                setupMenu(toolbar, MenuIds.menu_empty_view)
                FilterToolbarBinder.bindFragmentToolbar(this@CurrentOrderFragment, autoIconViewModel, toolbar, autoAssignFiltersFeature)
            }
        }

        FilterScreenBinder.bind(this@CurrentOrderFragment, binding.root, viewLifecycleOwner, autoAssignTimerViewModel, autoAssignFiltersFeature)

        binding.vOrdersRecommendationPanel.setupList(viewLifecycleOwner, ordersRecommendationViewModel, ordersRecommendationFeature, binding.orderDetails.root)

        // setupObservers runs before observeStatusPanel, so the details card is hidden before any
        // status-panel listener is attached to it.
        setupObservers()
        observeStatusPanel()
    }

    private fun setupObservers() {
        // The card starts hidden so that an empty form never shows. LiveData redelivers its latest
        // value to a new observer, so on view recreation a known order brings the card back at
        // once.
        binding.orderDetails.root.isVisible = false
        // The function references adapt the handlers to OnClickListener, so each handler keeps an
        // unused View parameter.
        binding.orderDetails.priceView.priceClick = View.OnClickListener(::onPriceClick)
        binding.orderDetails.priceView.onHiddenPriceClick = View.OnClickListener(::onHiddenPriceClick)

        currentOrderViewModel.run {
            messages.observe(viewLifecycleOwner) { showSnackbar(it) }
            // Null values are ignored, so the card keeps its previous contents and visibility
            // instead of being cleared.
            orderInfoData.observe(viewLifecycleOwner) { order: UpdateExResponse.OrderInfo? ->
                order?.let {
                    fillOrderForm(it)
                    binding.orderDetails.root.isVisible = true
                }
            }
        }
    }

    /**
     * Only flips the price-details state in the view model, and the UI change comes back through
     * its observed data.
     */
    private fun onPriceClick(view: View) {
        currentOrderViewModel.togglePriceDetails()
    }

    private fun onHiddenPriceClick(view: View) {
        // Passes the localized text to the view model instead of showing it here.
        currentOrderViewModel.showMessage(getString(StringIds.screen_current_orders_hidden_budget))
    }

    private fun observeStatusPanel() {
        // On every state emission the listener is attached again, pairing the details card with
        // the panel layout for that state.
        orderStatusPanelViewModel.state.observe(viewLifecycleOwner) { state ->
            val mapCard = binding.orderDetails.root
            val panelLayout = binding.statusPanel
            mapCard.attachPanelLayoutListener(panelLayout, state)
        }

        // getPanelBinding is a lambda, so the binding is read only when the panel needs it.
        // openActions navigates only when the host is a BaseActivity and otherwise does nothing.
        // The order-action model is passed as a Provider, so no instance is created here.
        orderStatusPanelViewModel.bindStatusPanel(
            lifecycleOwner = viewLifecycleOwner,
            getPanelBinding = { binding.statusPanel },
            openActions = { screen ->
                (activity as? BaseActivity)?.let { baseActivity ->
                    ScreenNavigator.navigate(baseActivity, screen)
                }
            },
            openSideEffect = { sideEffect ->
                handleSideEffect(
                    sideEffect = sideEffect,
                    analytics = analytics,
                    completeOrderFeature = completeOrderFeature,
                    editRouteFeature = editRouteFeature,
                    orderActionViewModelProvider = completeOrderActionViewModelProvider
                )
            }
        )
    }
}
