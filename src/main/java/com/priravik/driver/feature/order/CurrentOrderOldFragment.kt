/*
 * Drives the current-order screen: a toolbar header, auto-assign filters, a recommended-orders
 * list, an order info panel with a price card, and a status panel with an arrival notification.
 * Each view model comes from a hand-written factory that takes its instance from an injected
 * lateinit field, so those fields must be set before the view models are first read. onCreate
 * reads the lock-screen flag, and onViewCreated then wires the header, filters, list, observers
 * and notification in turn. Both onStart and the close event from PushEvents clear the status
 * panel's controller.
 */
package com.priravik.driver.feature.order

import javax.inject.Provider
import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.autoassign.AutoAssignViewModel
import app.autoassign.FilterScreenBinder
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.FilterToolbarBinder
import app.base.OrderDetailsFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import app.calls.OrderPriceViewModel
import app.calls.bindArrivalNotification
import app.calls.fillOrderForm
import databinding.FragmentCurrentOrderOldBinding
import driver.R
import app.lanlanor.PushEvents
import di.recommendation_orders.OrdersRecommendationFeature
import autoassign.AutoAssignFiltersFeature
import app.flags.HeaderBinder
import app.flags.HeaderViewModel
import app.ui.helpers.showSnackbar
import app.driver.home.OrderSectionBinder
import app.driver.home.OrdersRecommendationViewModel

class CurrentOrderOldFragment : OrderDetailsFragment() {

    /**
     * Untyped provider whose result is cast to OrderPriceViewModel inside the factory; if it
     * yields another type the cast throws ClassCastException on first access.
     */
    lateinit var currentOrderViewModelProvider: Provider<*>
    private val currentOrderViewModel: OrderPriceViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The factory ignores modelClass and returns the provider's instance. It runs only
                 * when the fragment's ViewModelStore holds no instance yet, so a view model kept
                 * across configuration changes is reused rather than rebuilt.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    val viewModel = currentOrderViewModelProvider.get() as OrderPriceViewModel
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        }
    )

    lateinit var autoAssignTimerViewModelProvider: Provider<*>
    /**
     * Activity-scoped, so every fragment of the same activity gets one shared instance, built by
     * whichever fragment first reads it.
     */
    private val autoAssignTimerViewModel: AutoAssignViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    val viewModel = autoAssignTimerViewModelProvider.get() as AutoAssignViewModel
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        }
    )

    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    lateinit var appEvent: PushEvents

    // Set when the hosting activity was opened over the lock screen; the toolbar menu is skipped then.
    private var overLockScreen: Boolean = false

    lateinit var arrivalNotificationViewModelFactory: ArrivalNotificationViewModel.Factory
    private val arrivalNotificationViewModel: ArrivalNotificationViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // The title is resolved from this fragment's resources when the shared
                    // instance is created; later readers in the same activity reuse that instance
                    // and never pass their own message.
                    val message = getString(strings.R.string.arrival_notification_title)
                    val viewModel = arrivalNotificationViewModelFactory.create(message)
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        }
    )

    lateinit var autoIconViewModelProvider: Provider<*>
    private val autoIconViewModel: AutoIconViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    val viewModel = autoIconViewModelProvider.get() as AutoIconViewModel
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        }
    )

    /**
     * Lazy, so the lateinit tabToolbarViewModelProvider declared below only has to be set before
     * the first headerBinder call in onViewCreated, not at construction.
     */
    private val headerBinder: HeaderBinder by lazy {
        HeaderBinder(this, tabToolbarViewModelProvider)
    }

    lateinit var tabToolbarViewModelProvider: Provider<HeaderViewModel>

    /**
     * Binds to requireView(), so binding may only be read while the fragment has a view, between
     * onCreateView and onDestroyView.
     */
    private val bindingDelegate = viewBinding<CurrentOrderOldFragment, FragmentCurrentOrderOldBinding> { FragmentCurrentOrderOldBinding.bind(requireView()) }

    private val binding: FragmentCurrentOrderOldBinding
        get() = bindingDelegate.getValue(this, CurrentOrderOldFragment::binding) as FragmentCurrentOrderOldBinding

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress)

    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature

    lateinit var ordersRecommendationViewModelProvider: Provider<*>
    private val ordersRecommendationViewModel: OrdersRecommendationViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    val viewModel = ordersRecommendationViewModelProvider.get() as OrdersRecommendationViewModel
                    @Suppress("UNCHECKED_CAST")
                    return viewModel as T
                }
            }
        }
    )

    val contentView: LinearLayoutCompat
        get() = binding.statusPanel.root

    /**
     * Must run after the view exists; the panel is hidden first so it stays invisible until the
     * first non-null order info arrives.
     */
    private fun bindObservers() {
        // The order info panel stays hidden until the order info arrives.
        binding.orderInfoPanel.root.isVisible = false

        binding.orderInfoPanel.autoAssignPriceCardView.priceClick = View.OnClickListener {
            currentOrderViewModel.togglePriceDetails()
        }

        binding.orderInfoPanel.autoAssignPriceCardView.onHiddenPriceClick = View.OnClickListener {
            currentOrderViewModel.showMessage(getString(strings.R.string.hidden_price_message))
        }

        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // added again with each new view.
        currentOrderViewModel.messages.observe(viewLifecycleOwner) {
            showSnackbar(it)
        }

        currentOrderViewModel.orderInfoData.observe(viewLifecycleOwner) {
            // Null order info is ignored rather than hiding the panel again, so once shown the
            // panel stays visible for the life of this view.
            if (it != null) {
                fillOrderForm(it)
                binding.orderInfoPanel.root.isVisible = true
            }
        }
    }

    private fun resetStatusPanel() {
        binding.statusPanel.statusView.clearController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity intent may be null, and the extra defaults to false, so the menu is set up
        // unless the flag is explicitly true. It is read in onCreate, before onViewCreated checks
        // it.
        overLockScreen = requireActivity().intent?.getBooleanExtra("over_lock_screen", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded; attachToRoot is false because the fragment manager
        // attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_current_order_old, container, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so the binding is available; the controller is cleared
        // each time the fragment becomes started.
        resetStatusPanel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerBinder.setupBackNavigation(toolbar)
        headerBinder.observeSubtitle(toolbar)
        headerBinder.observeProgress(progressIndicator)

        // Over the lock screen, neither the menu nor the filter toolbar is set up, while the
        // filter screen, recommendations and status panel below are still bound.
        if (!overLockScreen) {
            headerBinder.setupMenu(
                toolbar,
                R.menu.order_old_menu_actions
            )
            FilterToolbarBinder.bindFragmentToolbar(
                this,
                autoIconViewModel,
                toolbar,
                autoAssignFiltersFeature
            )
        }

        FilterScreenBinder.bind(
            this,
            binding.root,
            viewLifecycleOwner,
            autoAssignTimerViewModel,
            autoAssignFiltersFeature
        )

        // Reading the property here creates or fetches the activity-scoped instance before the
        // list is set up.
        val recommendationViewModel = ordersRecommendationViewModel
        OrderSectionBinder.setupList(
            binding.vOrdersRecommendationPanel,
            viewLifecycleOwner,
            recommendationViewModel,
            ordersRecommendationFeature,
            binding.orderInfoPanel.root
        )

        bindObservers()

        val statusPanel = binding.statusPanel
        statusPanel.bindArrivalNotification(this, arrivalNotificationViewModel)

        // A close event from PushEvents clears the status panel the same way onStart does, while
        // the view is alive.
        appEvent.getCloseLiveData().observe(viewLifecycleOwner) {
            resetStatusPanel()
        }
    }
}
