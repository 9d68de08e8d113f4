/*
 * Drives a screen for viewing and changing the driver's individual taxpayer number and turning
 * self-employment mode on or off. On creation it loads the current values from the profile API and
 * the driver's info items. It records them as a baseline in private fields and publishes them
 * through a state flow that is exposed as LiveData. UI events then edit that state, and save is
 * enabled only when the edit differs from the baseline. Saving calls the API that matches the
 * chosen mode, then emits a text effect and a one-shot toast signal.
 */
package app.dalleria

import air.DriverSessionManager
import api.remote.DriverProfileApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.content.LinkEntity
import app.contracts.UiEvent
import app.inn.InnData
import app.livedata.PendingLiveData
import app.profile.analytics.ProfileSelfAnalytics
import app.lanlanor.PushEvents
import com.priravik.remote.dto.EnableSelfEmploymentModeBody
import kotlinx.coroutines.flow.MutableStateFlow
import ui.CoroutineViewModel

class InnViewModel(
        private val driverRepository: DriverSessionManager,
        private val profileApi: DriverProfileApi,
        private val analytics: ProfileSelfAnalytics,
        private val appEvent: PushEvents
) : CoroutineViewModel() {
    /**
     * Starts from the shared empty state, whose visibleProgress is true, so progress shows until
     * the initial load replaces it.
     */
    private val _state = MutableStateFlow(InnState.empty())
    val stateLiveData: LiveData<InnState> = _state.asLiveData()

    private val _navigation = PendingLiveData<Unit>()
    val navigation: LiveData<Unit> = _navigation

    private val _toast = PendingLiveData<Unit>()
    val toast: LiveData<Unit> = _toast

    private val _save = PendingLiveData<LinkEntity>()
    val saveLiveData: LiveData<LinkEntity> = _save

    /**
     * Baseline activation flag from the initial load, compared against edits in
     * isChangeAllowedFor; nothing shown reassigns it after init.
     */
    private var isInActivation = false
    /**
     * Baseline number from the initial load, the other half of the comparison in
     * isChangeAllowedFor.
     */
    private var inn = ""


    /**
     * Guards the number-entry analytics event so it fires at most once per view model.
     */
    private var innAnalyticsSent = false

    init {
        analytics.trackSelfOpen()
        launchSafely {
            val activationResponse = profileApi.getSelfEmploymentInfo()
            val infoItems = driverRepository.loadInfoItems(false)
            // Uses the first item of type "Driver_Inn", passing the API's number into
            // InnData.fromItem; with no such item, or null items, it falls back to InnData built
            // only from the API number.
            val innItem = infoItems?.firstOrNull {
                it.type == "Driver_Inn"
            }?.let {
                InnData.fromItem(it, activationResponse.inn)
            } ?: InnData(inn = activationResponse.inn)
            inn = innItem.inn
            isInActivation = innItem.activated
            _state.value = InnState(
                    title = innItem.title.orEmpty(),
                    subtitle = innItem.subtitle.orEmpty(),
                    inn = inn,
                    description = innItem.description,
                    subDescription = innItem.subDescription,
                    changeAllowed = innItem.changeAllowed,
                    isActivated = isInActivation,
                    visibleProgress = false
            )
        }
    }

    /**
     * Each event runs in its own launchSafely coroutine, so the suspending API calls in
     * SaveClicked do not block the caller.
     */
    fun onEvent(event: Event) {
        launchSafely {
            when (event) {
                is Event.SelfEmploymentToggled -> {
                    // Flips the displayed mode and rechecks save against the baseline, not against
                    // the previous edit.
                    val isActivated = !_state.value.isActivated
                    _state.value = _state.value.copy(
                            isActivated = isActivated,
                            saveEnabled = isChangeAllowedFor(_state.value.inn, isActivated)
                    )
                }
                is Event.InnChanged -> {
                    _state.value = _state.value.copy(
                            inn = event.inn,
                            saveEnabled = isChangeAllowedFor(event.inn, _state.value.isActivated)
                    )

                    if (!innAnalyticsSent) {
                        // Fires only when the entered text is exactly three characters long,
                        // whether it is typed or pasted.
                        if (event.inn.length == 3) {
                            innAnalyticsSent = true
                            analytics.trackSelfInnOpen()
                        }
                    }
                }
                is Event.AppLinkClicked -> {
                    _save.value = LinkEntity(event.packageName, LinkEntity.LinkType.UrlLinkType)
                }
                Event.SaveClicked -> {
                    // Disables save and shows progress before the network call, so repeated taps
                    // are not enabled while it runs.
                    _state.value = _state.value.copy(saveEnabled = false, visibleProgress = true)

                    analytics.trackTaxSaved(_state.value.isActivated)

                    // isActivated false turns the mode off, and true enables it with the currently
                    // entered number.
                    val message = if (!_state.value.isActivated) {
                        profileApi.turnOffSelfEmploymentMode().message
                    } else {
                        profileApi.enableSelfEmploymentMode(
                                EnableSelfEmploymentModeBody(
                                        individualTaxpayerNumber = _state.value.inn
                                )
                        ).message
                    }
                    appEvent.postEffect(UiEvent.TextMessage(message.orEmpty()))

                    _toast.value = Unit
                }
            }
        }
    }

    /**
     * Returns true when the number differs from the baseline, or when only the mode differs,
     * except for turning the mode on with a blank number. Example: with baseline "" and off,
     * toggling on with "" gives false, while "123" gives true.
     */
    private fun isChangeAllowedFor(newInn: String, newIsInActivation: Boolean): Boolean {
        if (inn != newInn) {
            return true
        }

        if (isInActivation != newIsInActivation) {
            if (newIsInActivation && newInn.isBlank()) {
                return false
            }
            return true
        }

        return false
    }

    /**
     * Restores the save button from the current edit and hides progress, so the user can retry.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        _state.value = _state.value.copy(
                saveEnabled = isChangeAllowedFor(_state.value.inn, _state.value.isActivated),
                visibleProgress = false
        )
    }

    data class InnState(
            val title: String = "",
            val subtitle: String = "",
            val inn: String = "",
            val description: String? = null,
            val subDescription: String? = null,
            val changeAllowed: Boolean = false,
            val isActivated: Boolean = false,
            val saveEnabled: Boolean = false,
            val visibleProgress: Boolean = true
    ) {
        companion object {
            /**
             * A single default instance is reused for every empty() call.
             */
            private val DEFAULT = InnState()
            fun empty() = DEFAULT
        }
    }

    sealed interface Event {
        object SelfEmploymentToggled : Event
        data class InnChanged(val inn: String) : Event
        data class AppLinkClicked(val packageName: String) : Event
        object SaveClicked : Event
    }
}
