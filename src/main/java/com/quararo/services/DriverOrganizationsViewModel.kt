/*
 * Keeps a screen's organization list and toolbar state in two state flows, exposed as LiveData. A
 * flow subscribed in init feeds the list for as long as viewModelScope lives. Events arrive
 * through onEvent and start coroutines on the main dispatcher that call a refresher. One-off
 * messages go out on a separate effects stream. Errors from those coroutines end in postError,
 * which also hides progress.
 */
package com.quararo.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSync
import app.livedata.PendingLiveData
import app.organization2.RemoteRefresher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import services.analytics.ServicesMenuAnalytics
import ui.CoroutineViewModel

class DriverOrganizationsViewModel(
    observeDriverFullInfo: MemoryOrganizationSource,
    val invalidateDriverInfo: OrganizationSync,
    val sendRequestAllAutoToAllOrganizations: RemoteRefresher,
    val analytics: ServicesMenuAnalytics
) : CoroutineViewModel() {

    /**
     * Limits the analytics call to the first non-empty list; empty emissions leave it set.
     */
    private var firstLoad = true

    private val stateMutable = MutableStateFlow(State(organizations = listOf()))
    val state = stateMutable.asLiveData()

    /**
     * visibleProgress defaults to true, so progress shows until a non-empty list or an error
     * arrives.
     */
    private val toolbarStateMutable = MutableStateFlow(ToolbarState())
    val toolbarState = toolbarStateMutable.asLiveData()

    private val effectChannel = PendingLiveData<ViewEffect>()
    val effects: LiveData<ViewEffect> = effectChannel

    init {
        observeDriverFullInfo
            .observeOrganization()
            .onEach {
                val organizations = it?.organizations
                // Null info and an empty list are handled alike: the list is cleared and the
                // toolbar is left as it was.
                if (organizations.isNullOrEmpty()) {
                    stateMutable.update { state ->
                        state.copy(organizations = listOf())
                    }
                } else {
                    toolbarStateMutable.update {
                        // Sorting needs at least two entries, so one organization gives false and
                        // three give true.
                        ToolbarState(visibleProgress = false, sortedEnable = organizations.size > 1)
                    }
                    stateMutable.update { state ->
                        state.copy(organizations = organizations)
                    }
                    if (firstLoad) {
                        firstLoad = false
                        // Sends the count of organizations with an active car as text, plus the
                        // first three ids; getOrNull yields null past the end, so with two
                        // organizations the third id is null.
                        analytics.logServices(
                            organizations.count { organization -> organization.cars.hasActiveCar() }.toString(),
                            organizations.getOrNull(0)?.id,
                            organizations.getOrNull(1)?.id,
                            organizations.getOrNull(2)?.id
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun postError(e: Exception) {
        super.postError(e)
        // Hides progress after the inherited handling, so a failed refresh does not leave the
        // indicator showing.
        toolbarStateMutable.update {
            it.copy(visibleProgress = false)
        }
    }

    private fun connectAllOrganizations() {
        // Failures are reported back through postError on the main dispatcher
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch(Dispatchers.Main) {
                // Only Exception subclasses reach postError; any other Throwable is dropped here.
                if (throwable is Exception) {
                    postError(throwable)
                }
            }
        }
        viewModelScope.launch(context = exceptionHandler + Dispatchers.Main) {
            analytics.logMenuConnectAll()
            // A non-null message from the refresh result becomes a snack; a null message posts
            // nothing.
            val error = sendRequestAllAutoToAllOrganizations.refresh().message
            if (error != null) {
                effectChannel.postValue(ViewEffect.ShowSnack(error))
            }
        }
    }

    private fun updateOrganizations() {
        // Failures are reported back through postError on the main dispatcher
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch(Dispatchers.Main) {
                if (throwable is Exception) {
                    postError(throwable)
                }
            }
        }
        viewModelScope.launch(context = exceptionHandler + Dispatchers.Main) {
            // Progress goes on before the refresh and off after it; if refresh throws, the second
            // update is skipped and postError turns it off instead.
            toolbarStateMutable.update {
                it.copy(visibleProgress = true)
            }
            invalidateDriverInfo.refresh()
            toolbarStateMutable.update {
                it.copy(visibleProgress = false)
            }
        }
    }

    fun onEvent(event: ConnectEvent) {
        when (event) {
            is ConnectEvent.UpdateOrganizations -> updateOrganizations()
            is ConnectEvent.ConnectAllOrganizations -> connectAllOrganizations()
        }
    }

    /**
     * The interface is not sealed, so the when in onEvent does nothing for any other
     * implementation.
     */
    interface ConnectEvent {
        data object ConnectAllOrganizations : ConnectEvent
        data object UpdateOrganizations : ConnectEvent
    }

    data class State(
        val organizations: List<OrganizationFullInfo>
    )

    data class ToolbarState(
        val visibleProgress: Boolean = true,
        val sortedEnable: Boolean = false
    )

    sealed interface ViewEffect {
        data class ShowSnack(val message: String) : ViewEffect
    }

}
