/*
 * Shows a shared intercity order's route on a map, with a bottom action button, snackbars for
 * errors and messages, and a progress bar. The view model is shared across the order's navigation
 * graph, so state loaded elsewhere in that graph drives this screen. onViewCreated wires all
 * observers and creates the route overlay before adding its layers to the map. Each new route is
 * drawn on the overlay first, and fitting the map to it is deferred until the views have been
 * measured.
 */
package com.quararo.shared_intercity.order.map

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.quararo.shared_intercity.order.SharedOrderViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.map.element.OrderRoute
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.screen.shared_intercity_impl.databinding.FragmentSharedIntercityOrderMapBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.lanlanor.PushEvents
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import kotlin.properties.Delegates
import app.formatting.LoadingState
import map.BaseMapFragment
import map.addLayers
import app.order.detail.runOnMap
import app.order.detail.showRouteOnNavigation
import mapview.showOrderRoute
import app.order.map.OrderMapFragmentArgs
import app.order.map.OrderMapTracker
import resources.ChatListFragmentInjector
import resources.IgnoreController
import app.orderdetail.IdIds as ViewIds
import by.kirich1409.viewbindingdelegate.viewBinding

class SharedIntercityOrderMapFragment :
    BaseMapFragment(IgnoreController.fragment_shared_intercity_order_map) {

    private val args: OrderMapFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: SharedOrderViewModel.ViewModelFactory

    @Inject
    lateinit var appEvent: PushEvents

    @Inject
    lateinit var analytics: OrderMapTracker

    // Scoped to the order's navigation graph
    private val viewModel: SharedOrderViewModel by navGraphViewModels(
        ChatListFragmentInjector.sharedIntercityOrderScreenBinding,
        factoryProducer = viewModelExtrasFactory { viewModelFactory.create(it.createSavedStateHandle()) }
    )

    /**
     * Bound from requireView, so the binding only works while the fragment's view exists.
     */
    private val binding by viewBinding {
        FragmentSharedIntercityOrderMapBinding.bind(requireView())
    }

    /**
     * Delegates.notNull throws if this is read before onViewCreated assigns it, so showRoute must
     * not run earlier.
     */
    private var orderRoute: OrderRoute by Delegates.notNull()

    override val mapViewModel: SharedOrderViewModel
        get() = viewModel

    override fun getTargetView(): View = binding.bottomDivider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()

        // Clicks on the route are ignored
        orderRoute = OrderRoute(requireContext()) {}
        // The overlay is tied to the view lifecycle rather than the fragment's, so each recreated
        // view gets its own overlay.
        viewLifecycleOwner.lifecycle.addObserver(orderRoute)

        mapBinding.vMap.runOnMap { map, style ->
            style.addLayers(orderRoute.layers + driverMarker.getLayers())
            orderRoute.attachToMap(map)
        }

        // A snackbar appears only when getErrorMessage returns a non-null text for the error.
        viewModel.downloadState.observe(viewLifecycleOwner) { requestError ->
            requireContext().getErrorMessage(requestError)?.let { errorMessage ->
                showSnackbar(errorMessage)
            }
        }

        viewModel.selectedMapState.observe(viewLifecycleOwner, ::showRoute)

        // The divider and the main button always share the same visibility.
        viewModel.getCanRemove().observe(viewLifecycleOwner) { canRemove ->
            binding.bottomDivider.isVisible = canRemove
            binding.btnMainAction.isVisible = canRemove
        }

        // Push events for other orders are ignored; only an id equal to this screen's orderId
        // triggers cancelOrder.
        appEvent.getIdLiveData().observe(viewLifecycleOwner) { eventId ->
            if (eventId == args.orderId) {
                viewModel.cancelOrder()
            }
        }

        binding.btnMainAction.setOnClickListener {
            viewModel.loadUniversalDialog()
        }

        // A null savedInstanceState means first creation, so the map type is registered once and
        // not again after recreation.
        if (savedInstanceState == null) {
            analytics.registerMapType()
        }
    }

    private fun setupObservers() {
        // Empty title; the back arrow delegates to the activity's back handling.
        getToolbar().setBackNavigationTitle("", {
            requireActivity().onBackPressed()
        })
        viewModel.mapsState.observe(viewLifecycleOwner) { message ->
            showSnackbar(message)
        }

        // Every loading state other than NONE shows the progress bar.
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            getProgressIndicator().isGone = loadingState == LoadingState.NONE
        }
    }

    private fun showRoute(route: GeoInformationBlock?) {
        orderRoute.showRouteOnNavigation(route)
        // Posting waits until layout has run so the widths and heights read below are measured; if
        // the view was destroyed meanwhile, the binding can't be used and the work is skipped.
        mapBinding.vMap.post {
            if (view == null) {
                return@post
            }
            // The map layout's width and the bottom panel's height are passed as the area the
            // route must fit.
            mapBinding.vMap.showOrderRoute(
                route,
                width = binding.mapContainer.mapLayout.width,
                height = binding.bottomPanel.height
            )
        }
    }

    private fun getProgressIndicator(): LinearProgressIndicator =
        binding.root.findViewById(ViewIds.progressIndicator)

    private fun getToolbar(): Toolbar = binding.root.findViewById(ViewIds.toolbar)
}
