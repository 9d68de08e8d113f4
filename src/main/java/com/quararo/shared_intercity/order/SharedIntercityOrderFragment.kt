/*
 * Shows one shared intercity order and keeps its toolbar, progress overlay and buttons in step
 * with a view model shared across the navigation graph. Clicks log analytics events and then
 * navigate to the map, edit or actions screen. An app-wide id event cancels the order when that id
 * matches this screen's navigation argument. The view model is built lazily by the injected
 * factory, so injection must finish before viewModel is first read. Every analytics event reads
 * the view model's current refresh and progress values when it fires.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import analytics.EventParams
import analytics.EventTracker
import app.lanlanor.PushEvents
import app.lifecycle.launchWithViewLifecycle
import app.livedata.observeNonNull
import app.formatting.LoadingState
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.setSubtitle as setSubTitleRaw
import app.ui.helpers.setTitle as setTitleRaw
import com.quararo.shared_intercity.R
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class SharedIntercityOrderFragment : BaseOrderFragment<SharedOrderViewModel>() {
    private val navArgs: OrderFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: SharedOrderViewModel.ViewModelFactory

    @Inject
    lateinit var analyticsApi: EventTracker

    @Inject
    lateinit var appEvent: PushEvents
    /**
     * Only the route tab is offered.
     */
    override val pages: List<OrderTab> = listOf(OrderTab.RouteTab)

    // Shared with the navigation graph's back stack entry; built from its creation extras.
    override val viewModel: SharedOrderViewModel by navGraphViewModels(R.id.shared_intercity_graph) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // modelClass is ignored: the factory always builds a SharedOrderViewModel with a
                // SavedStateHandle taken from the graph entry's extras, so the cast holds only for
                // this delegate's own type.
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Listeners are replaced on each id change, so the map, edit and actions clicks always use the
     * latest id.
     */
    override fun onOrderIdChanged(orderId: Long) {
        with(binding) {
            mapButton.setOnClickListener { onMapClick(orderId) }
            editOrder.setOnClickListener { onEditClick(orderId) }
            actionsButton.setOnClickListener { onActionsClick(orderId) }
            primaryButton.setOnClickListener { onPrimaryClick() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run side by side, bound to the view lifecycle, so they stop when the
        // view is destroyed.
        launchWithViewLifecycle {
            launch { viewModel.getDate().collect(toolbar::setTitleRaw) }
            launch { viewModel.getSubtitle().collect(toolbar::setSubTitleRaw) }
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            OnboardingActivity.start(requireActivity(), it)
        }

        // A null state or message logs a null value, and longer messages are cut to their first 40
        // characters.
        viewModel.downloadState.observe(viewLifecycleOwner) {
            analyticsApi.logEventWithParams(
                "GDriveMyError",
                eventParamsOf().withParam("value", it?.message?.take(40))
            )
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            // For example, a state that is neither NONE nor FULLSCREEN shows the spinner without
            // the scrim; FULLSCREEN shows both.
            progressIndicator.visibility = if (it != LoadingState.NONE) View.VISIBLE else View.GONE
            binding.contentScrim.visibility =
                if (it == LoadingState.FULLSCREEN) View.VISIBLE else View.GONE
        }

        viewModel.getCanRemove().observe(viewLifecycleOwner) {
            binding.bottomContainer.visibility = if (it) View.VISIBLE else View.GONE
            binding.bottomDivider.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.getCanSubmit().observe(viewLifecycleOwner) {
            binding.editOrder.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Null statuses are skipped, so trackOpen always receives a String.
        viewModel.refreshState.observeNonNull(viewLifecycleOwner) {
            trackOpen(it)
        }
        // This compares against the navigation argument, not the id last passed to
        // onOrderIdChanged.
        appEvent.getIdLiveData().observe(viewLifecycleOwner) {
            if (it == navArgs.orderId) {
                viewModel.cancelOrder()
            }
        }
    }

    /**
     * o_status comes from refreshState and oid from progressState; either may be null.
     */
    private fun eventParamsOf(): EventParams {
        return EventParams.of("o_status", viewModel.refreshState.value).withParam(
            "oid", viewModel.progressState.value?.toString()
        )
    }

    private fun trackOpen(status: String) {
        // When sortState is null, both taken and places_all are logged as null.
        val (taken, places_all) = viewModel.sortState.value ?: Pair(null, null)
        // The event also gets oid from the navigation argument, in addition to the oid already set
        // by eventParamsOf.
        analyticsApi.logEventWithParams(
            "GDriveMyOpen", eventParamsOf()
                .withParam("taken", taken)
                .withParam("places_all", places_all)
                .withParam("oid", navArgs.orderId.toString())
        )
    }

    private fun onMapClick(orderId: Long) {
        analyticsApi.logEventWithParams("GDriveMyMapClk", eventParamsOf())
        navigateIfDestinationExists(ActionOrderDirections.actionOrderToOrderMap(orderId))
    }

    private fun onEditClick(orderId: Long) {
        analyticsApi.logEventWithParams("GDriveMyEditClk", eventParamsOf())
        navigateIfDestinationExists(ActionOrderDirections.actionOrderToEditOrder(orderId))
    }

    private fun onActionsClick(orderId: Long) {
        // An id of 0 is logged as a null oid, but navigation still uses the orderId parameter.
        analyticsApi.logEventWithParam("bActions", "oid", navArgs.orderId.takeIf {
            it != 0L
        }?.toString())
        navigateIfDestinationExists(ActionOrderDirections.actionOrderToOrderActions(orderId))
    }

    private fun onPrimaryClick() {
        // Unlike the other buttons, this click logs nothing and does not navigate.
        viewModel.loadUniversalDialog()
    }
}
