/*
 * Drives an organization screen. It watches one organization, chosen by the id in the navigation
 * arguments, and turns each emitted value into a flat list of info rows and car rows held in a
 * state flow that the UI reads as LiveData. The UI reports input through onEvent. Each event
 * either emits a one-shot UiAction through a pending LiveData, or starts a coroutine on the main
 * dispatcher that calls one of the injected refreshers and shows the message it returns as a
 * snack. Each launched action has its own exception handler. Actions that need the organization
 * read it from the current Data state, so they fail through that handler while the state is still
 * Loading.
 */
package com.quararo.services

import services.analytics.ServicesAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.Link
import app.livedata.PendingLiveData
import app.car.model.CarInOrganization
import app.car.model.CarStatus
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSubInfo
import app.car.model.OrganizationSync
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.CoroutineViewModel
import app.organization2.DriverInfoQueryRefresher
import app.organization2.DriverInfoRefresher
import app.organization2.OrganizationObserver
import app.organization2.PairedRefresher
import app.organization2.RepositoryRefresher

/**
 * The refreshers and the sync are called only from onEvent handlers. The observer is used once, in
 * init, and is not kept as a field.
 */
class OrganizationServicesViewModel(
    stateHandle: SavedStateHandle,
    observeOrganization: OrganizationObserver,
    private val invalidateDriverInfo: OrganizationSync,
    private val refuseAnOrganization: DriverInfoRefresher,
    private val sendRequestToOrganization: PairedRefresher,
    private val sendRequestAllAutoToOrganization: RepositoryRefresher,
    private val refuseOfWorkWithOrganization: DriverInfoQueryRefresher,
    private val analytics: ServicesAnalytics,
) : CoroutineViewModel() {

    /**
     * The organization id read here keys the observed flow and is passed to every analytics call.
     */
    private val navArgs = OrganizationFragmentArgs.fromSavedStateHandle(stateHandle)

    /**
     * Stays Loading until the first non-null organization arrives. The launched actions and the
     * click handlers read Data from this flow rather than from the LiveData.
     */
    private val stateFlow = MutableStateFlow<ViewState>(ViewState.Loading)
    val state = stateFlow.asLiveData()

    /**
     * One-shot UI commands go through here. Event handlers set value directly on the main thread,
     * while the flow collector below uses postValue.
     */
    private val eventChannel = PendingLiveData<UiAction>()
    val events: LiveData<UiAction> = eventChannel

    init {
        // Logged once per view model instance, before observation starts.
        analytics.logServicesSrv(navArgs.organizationId)

        // Collected in viewModelScope for the whole view model lifetime. A null emission closes
        // the screen and leaves the state unchanged.
        observeOrganization.observeOrganization(navArgs.organizationId)
            .onEach { organization ->
                if (organization == null) {
                    // Posted: the first value arrives while the screen is still making this view
                    // model, before it observes the events.
                    eventChannel.postValue(UiAction.CloseScreen)
                    return@onEach
                }
                // Rebuilt from scratch on every emission. The order is info header, sub-info rows,
                // cars header, car rows, and an empty section is left out entirely. For example,
                // two sub-infos and no cars give [InfoHeaderItem, SubInfoItem, SubInfoItem].
                val infoList = mutableListOf<OrganizationItem>()
                if (organization.subInfoList.isNotEmpty()) {
                    infoList += OrganizationItem.InfoHeaderItem
                    infoList += organization.subInfoList.map(OrganizationItem::SubInfoItem)
                }
                if (!organization.cars.isEmpty()) {
                    val actions = mutableListOf<OrganizationItem.CarsHeaderItem.HeaderAction>()
                    // Bulk actions need at least two cars and pass the availability check. With
                    // three cars where one is free-ride and one is in work, both JoinAll and
                    // RefuseAll are offered. A single car still gets a header, but with an empty
                    // action list.
                    if (organization.cars.size > 1 && organization.cars.hasAvailableCar()) {
                        if (organization.cars.hasFreeRideCar()) {
                            actions += OrganizationItem.CarsHeaderItem.HeaderAction.JoinAll
                        }
                        if (organization.cars.hasInWorkOrActiveCar()) {
                            actions += OrganizationItem.CarsHeaderItem.HeaderAction.RefuseAll
                        }
                    }
                    infoList += OrganizationItem.CarsHeaderItem(organization, actions)
                    infoList += organization.cars.map(OrganizationItem::CarItem)
                }
                // Replaces whatever state is there, including an earlier Data, so the list always
                // mirrors the latest emission.
                stateFlow.update {
                    ViewState.Data(
                        visibleReplenish = organization.addFundsAvailable,
                        organization = organization,
                        infoList = infoList,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The when is exhaustive over the sealed ViewEvent, so adding an event type requires a branch
     * here.
     */
    fun onEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.AbandonCarFromOrganization -> refuseCarInOrganization(event.carInOrganization)
            is ViewEvent.AllCarAbandon -> refuseWorkWithOrganization()
            is ViewEvent.AllCarJoin -> sendAllCarsRequest()
            is ViewEvent.CarClick -> onCarClick(event.carInOrganization)
            is ViewEvent.InfoClick -> onInfoClick(event.subInfo)
            is ViewEvent.InvalidateDriverInfo -> invalidateDriverInfo()
            is ViewEvent.JoinCarToOrganization -> sendRequestToOrganization(event.carInOrganization)
            is ViewEvent.OpenReplenish -> onOpenReplenish()
        }
    }

    /**
     * Runs on Main with its own handler. A snack is shown only when the refresh result carries a
     * non-null message. Analytics is logged with false only when refresh returns normally, so a
     * thrown error skips it.
     */
    private fun refuseCarInOrganization(carInOrganization: CarInOrganization) {
        val dispatcher = Dispatchers.Main
        viewModelScope.launch(RefuseCarExceptionHandler(viewModelScope, dispatcher) + dispatcher) {
            refuseAnOrganization.refresh(carInOrganization).message?.also { message ->
                eventChannel.value = UiAction.ShowSnack(message)
            }
            analytics.logCarAuto(navArgs.organizationId, carInOrganization.car.id, false)
        }
    }

    private fun refuseWorkWithOrganization() {
        val dispatcher = Dispatchers.Main
        viewModelScope.launch(RefuseWorkExceptionHandler(viewModelScope, dispatcher) + dispatcher) {
            // With no Data yet, the thrown IllegalArgumentException goes to
            // RefuseWorkExceptionHandler and from there to postError.
            val organization = (stateFlow.value as? ViewState.Data)?.organization ?: throw IllegalArgumentException()
            refuseOfWorkWithOrganization.refresh(organization).message?.also { message ->
                eventChannel.value = UiAction.ShowSnack(message)
            }
            analytics.logCarAll(navArgs.organizationId, false)
        }
    }

    private fun sendAllCarsRequest() {
        val dispatcher = Dispatchers.Main
        viewModelScope.launch(SendAllExceptionHandler(viewModelScope, dispatcher) + dispatcher) {
            // Same precondition as the refuse-all path: the organization must already be loaded.
            // The analytics flag here is true.
            val organization = (stateFlow.value as? ViewState.Data)?.organization ?: throw IllegalArgumentException()
            sendRequestAllAutoToOrganization.refresh(organization).message?.also { message ->
                eventChannel.value = UiAction.ShowSnack(message)
            }
            analytics.logCarAll(navArgs.organizationId, true)
        }
    }

    /**
     * Ignored while Loading. The analytics flag is true for every status except free-ride. A
     * free-ride car asks the UI to confirm joining, an in-work or active car asks it to confirm
     * abandoning, and a blocked car does nothing.
     */
    private fun onCarClick(carInOrganization: CarInOrganization) {
        val state = stateFlow.value
        if (state !is ViewState.Data) return
        val organization = state.organization
        analytics.logCar(navArgs.organizationId, carInOrganization.car.id,
            carInOrganization.status.code !is CarStatus.CarStatusType.FreeRideStatus)
        when (carInOrganization.status.code) {
            is CarStatus.CarStatusType.FreeRideStatus -> {
                eventChannel.value = UiAction.JoinCarToOrganization(organization, carInOrganization)
            }
            is CarStatus.CarStatusType.InWorkStatus, is CarStatus.CarStatusType.ActiveStatus -> {
                eventChannel.value = UiAction.AbandonCarFromOrganization(organization, carInOrganization)
            }
            is CarStatus.CarStatusType.BlockedStatus -> Unit
        }
    }

    /**
     * Unlike the other actions, a failure here closes the screen through
     * InvalidateExceptionHandler instead of calling postError.
     */
    private fun invalidateDriverInfo() {
        val dispatcher = Dispatchers.Main
        viewModelScope.launch(InvalidateExceptionHandler(viewModelScope, dispatcher) + dispatcher) {
            invalidateDriverInfo.refresh()
        }
    }

    private fun sendRequestToOrganization(carInOrganization: CarInOrganization) {
        val dispatcher = Dispatchers.Main
        viewModelScope.launch(SendRequestExceptionHandler(viewModelScope, dispatcher) + dispatcher) {
            // Both the tapped car and the currently loaded organization are passed to the
            // refresher. A missing Data state throws into SendRequestExceptionHandler.
            val organization = (stateFlow.value as? ViewState.Data)?.organization ?: throw IllegalArgumentException()
            sendRequestToOrganization.refresh(carInOrganization, organization).message?.also { message ->
                eventChannel.value = UiAction.ShowSnack(message)
            }
            analytics.logCarAuto(navArgs.organizationId, carInOrganization.car.id, true)
        }
    }

    /**
     * Ignored while Loading. It does not check visibleReplenish; it only logs and emits the
     * organization.
     */
    private fun onOpenReplenish() {
        val state = stateFlow.value
        if (state !is ViewState.Data) return
        val organization = state.organization
        analytics.logPay(navArgs.organizationId)
        eventChannel.value = UiAction.OpenReplenish(organization)
    }

    /**
     * The first matching branch wins. An account number copies its title, not its link. A pending
     * link with a non-empty value starts a deeplink, and an unavailable one opens externally.
     * Anything else falls through to the web view, including a pending or unavailable item whose
     * link value is null or empty.
     */
    private fun onInfoClick(subInfo: OrganizationSubInfo) {
        when {
            subInfo.isAccountNumber() -> {
                analytics.logCopy(navArgs.organizationId)
                eventChannel.value = UiAction.CopyToClipboard(subInfo.getTitle())
            }
            subInfo.isLinkPending() && !subInfo.getLink()?.value.isNullOrEmpty() -> {
                // Reads the link again with null-safe calls; the branch condition has already
                // checked that it is non-empty.
                subInfo.getLink()?.value?.also {
                    eventChannel.value = UiAction.StartDeeplink(it)
                }
            }
            subInfo.isLinkUnavailable() && !subInfo.getLink()?.value.isNullOrEmpty() -> {
                analytics.logPrior(navArgs.organizationId)
                subInfo.getLink()?.value?.also {
                    eventChannel.value = UiAction.OpenLink(Link(it, Link.LinkType.Outside))
                }
            }
            else -> {
                // Only refund items log this event, but every item that reaches this branch opens
                // the web view.
                if (subInfo.isRefund()) {
                    analytics.logReturn(navArgs.organizationId)
                }
                eventChannel.value = UiAction.OpenWebView(subInfo)
            }
        }
    }

    /**
     * One-shot commands for the screen, delivered through events.
     */
    sealed interface UiAction {

        data class OpenWebView(val subInfo: OrganizationSubInfo) : UiAction

        data class OpenReplenish(val organization: OrganizationFullInfo) : UiAction

        data class CopyToClipboard(val account: String) : UiAction

        data object CloseScreen : UiAction

        data class StartDeeplink(val deeplink: String) : UiAction

        data class OpenLink(val link: Link) : UiAction

        data class JoinCarToOrganization(
            val organization: OrganizationFullInfo,
            val carInOrganization: CarInOrganization,
        ) : UiAction

        data class ShowSnack(val message: String) : UiAction

        data class AbandonCarFromOrganization(
            val organization: OrganizationFullInfo,
            val carInOrganization: CarInOrganization,
        ) : UiAction
    }

    /**
     * Input the screen sends into onEvent.
     */
    sealed interface ViewEvent {
        data object AllCarJoin : ViewEvent

        data object AllCarAbandon : ViewEvent

        data object OpenReplenish : ViewEvent

        data class CarClick(val carInOrganization: CarInOrganization) : ViewEvent

        data object InvalidateDriverInfo : ViewEvent

        data class JoinCarToOrganization(val carInOrganization: CarInOrganization) : ViewEvent

        data class AbandonCarFromOrganization(val carInOrganization: CarInOrganization) : ViewEvent

        data class InfoClick(val subInfo: OrganizationSubInfo) : ViewEvent
    }

    /**
     * The screen content, exposed as state. Data carries the organization alongside the rows built
     * from it.
     */
    sealed interface ViewState {

        data object Loading : ViewState

        data class Data(
            val visibleReplenish: Boolean,
            val organization: OrganizationFullInfo,
            val infoList: List<OrganizationItem>,
        ) : ViewState
    }

    /**
     * Reports from a fresh coroutine launched in the given scope on the given dispatcher. Only
     * Exception subclasses reach postError; other Throwables are dropped. The context argument is
     * not used.
     */
    private inner class SendRequestExceptionHandler(
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                if (exception is Exception) {
                    postError(exception)
                }
            }
        }
    }

    /**
     * Same reporting as SendRequestExceptionHandler, attached to single-car refusal.
     */
    private inner class RefuseCarExceptionHandler(
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                if (exception is Exception) {
                    postError(exception)
                }
            }
        }
    }

    /**
     * Same reporting as SendRequestExceptionHandler, attached to the join-all request.
     */
    private inner class SendAllExceptionHandler(
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                if (exception is Exception) {
                    postError(exception)
                }
            }
        }
    }

    /**
     * Any Exception from the driver-info refresh closes the screen; other Throwables are dropped.
     */
    private inner class InvalidateExceptionHandler(
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                if (exception is Exception) {
                    eventChannel.value = UiAction.CloseScreen
                }
            }
        }
    }

    /**
     * Same reporting as SendRequestExceptionHandler, attached to refusing work for all cars.
     */
    private inner class RefuseWorkExceptionHandler(
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(dispatcher) {
                if (exception is Exception) {
                    postError(exception)
                }
            }
        }
    }

    /**
     * Takes only the saved state handle; the organization id is read from it as navigation
     * arguments.
     */
    interface ViewModelFactory {
        fun create(stateHandle: SavedStateHandle): OrganizationServicesViewModel
    }
}
