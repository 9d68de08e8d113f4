/*
 * Backs a settings screen where each preference is exposed as a LiveData built from an observed
 * flow, and each change is written through a use case inside launchSafely. The write-only use
 * cases are reached through Provider getters, so they are resolved only when a setter runs, not
 * when the view model is created. Setters never push values into the state LiveData themselves;
 * new values reach the UI only when the observed flows emit again. The keep-screen-on,
 * reversed-buttons and VoIP setters also report the new value to ChatSettings, and the first VoIP
 * change also emits one event on events.
 */
package app.settings3

import javax.inject.Provider
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.chat.contact.ContactMethodSource
import app.chat.contact.ListOption
import app.chat.contact.SyncCoordinator
import app.dialogs.reversed.DisableReversedButtonsUseCase
import app.dialogs.reversed.EnableReversedButtonsUseCase
import app.dialogs.reversed.ObserveReversedButtonsUseCase
import app.launch.HideLaunchButtonUseCase
import app.launch.ObserveLaunchButtonUseCase
import app.launch.ResetLaunchButtonUseCase
import app.livedata.PendingLiveData
import app.network.builder.VoipDisabler
import app.network.builder.VoipEnabler
import app.network.builder.VoipFlow
import app.organization.DisplayFlagDisabler
import app.organization.DisplayFlagEnabler
import app.organization.DisplayFlagFlow
import app.repository2.DisableKeepScreenOn
import app.repository2.EnableKeepScreenOn
import app.repository2.PreferenceRepository
import app.settings.ChatSettings
import app.shimmer.ShimmerFlowProvider
import app.shimmer.ShimmerResetter
import app.shimmer.ShimmerSetter
import kotlinx.coroutines.flow.filterNotNull
import ui.CoroutineViewModel

/**
 * The observe* parameters are used only while the properties below are initialised, so they are
 * not stored as fields; the Provider parameters are kept and their get() is called on every access
 * of the matching private getter.
 */
internal class SettingsViewModel(
    observeShowAppLaunchButton: ObserveLaunchButtonUseCase,
    observeAssignedOrderShimmer: ShimmerFlowProvider,
    observeOrganizationNameVisibility: DisplayFlagFlow,
    observeKeepScreenOn: PreferenceRepository,
    observeReversedButtonsDialog: ObserveReversedButtonsUseCase,
    observeUseVoip: VoipFlow,
    observeChatContactMethod: ContactMethodSource,
    private val enableAssignedOrderShimmerProvider: Provider<ShimmerSetter>,
    private val disableAssignedOrderShimmerProvider: Provider<ShimmerResetter>,
    private val showOrganizationNameProvider: Provider<DisplayFlagEnabler>,
    private val hideOrganizationNameProvider: Provider<DisplayFlagDisabler>,
    private val enableKeepScreenOnProvider: Provider<EnableKeepScreenOn>,
    private val disableKeepScreenOnProvider: Provider<DisableKeepScreenOn>,
    private val enableReversedButtonsDialogProvider: Provider<EnableReversedButtonsUseCase>,
    private val disableReversedButtonsDialogProvider: Provider<DisableReversedButtonsUseCase>,
    private val enableUseVoipProvider: Provider<VoipEnabler>,
    private val disableUseVoipProvider: Provider<VoipDisabler>,
    private val advanceAnalyticsProvider: Provider<ChatSettings>,
    private val enableShowAppLaunchButtonProvider: Provider<ResetLaunchButtonUseCase>,
    private val disableShowAppLaunchButtonProvider: Provider<HideLaunchButtonUseCase>,
    private val setChatContactMethodProvider: Provider<SyncCoordinator>,
) : CoroutineViewModel() {

    /**
     * Per-instance flag that is not persisted, so a new view model instance can emit the VoIP
     * event once more.
     */
    private var notified = false

    private val eventSource = PendingLiveData<Unit>()
    /**
     * Typed as read-only LiveData<*>, so only this class can set values; the Unit payload carries
     * nothing beyond the fact that a change happened.
     */
    val events: LiveData<*> = eventSource

    /**
     * Unlike most of the flows below, this one and the contact-method flow are not passed through
     * filterNotNull, so whatever they emit reaches observers unchanged; asLiveData collects each
     * flow only while the LiveData has active observers.
     */
    private val showAppLaunchButtonState = observeShowAppLaunchButton.execute().asLiveData()
    /**
     * filterNotNull drops null emissions, so observers see no value until the source emits a
     * non-null one, and never see null afterwards.
     */
    private val assignedOrderShimmerState = observeAssignedOrderShimmer.shimmerFlow().filterNotNull().asLiveData()
    private val organizationNameVisibilityState = observeOrganizationNameVisibility.flow().filterNotNull().asLiveData()
    private val keepScreenOnState = observeKeepScreenOn.observe().filterNotNull().asLiveData()
    private val reversedButtonsDialogState = observeReversedButtonsDialog().filterNotNull().asLiveData()
    private val useVoipState = observeUseVoip.flow().filterNotNull().asLiveData()
    private val chatContactMethodState = observeChatContactMethod.observeContactMethod().asLiveData()

    /**
     * Each getter returns the same LiveData instance created at construction, so re-observing does
     * not start a second collection.
     */
    val showAppLaunchButton: LiveData<Boolean> get() = showAppLaunchButtonState
    val assignedOrderShimmer: LiveData<Boolean> get() = assignedOrderShimmerState
    val organizationNameVisibility: LiveData<Boolean> get() = organizationNameVisibilityState
    val keepScreenOn: LiveData<Boolean> get() = keepScreenOnState
    val reversedButtonsDialog: LiveData<Boolean> get() = reversedButtonsDialogState
    val useVoip: LiveData<Boolean> get() = useVoipState
    /**
     * No explicit type is declared, so the type comes from observeContactMethod's flow through
     * asLiveData.
     */
    val chatContactMethod = chatContactMethodState

    /**
     * A getter rather than a stored field, so advanceAnalyticsProvider.get() is called once for
     * each analytics call.
     */
    private val advanceAnalytics: ChatSettings get() = advanceAnalyticsProvider.get()

    /**
     * Each of these getters calls get() on every use, so each setter call fetches its use case at
     * the moment it runs.
     */
    private val disableAssignedOrderShimmer: ShimmerResetter get() = disableAssignedOrderShimmerProvider.get()
    private val disableKeepScreenOn: DisableKeepScreenOn get() = disableKeepScreenOnProvider.get()
    private val disableReversedButtonsDialog: DisableReversedButtonsUseCase get() = disableReversedButtonsDialogProvider.get()
    private val disableShowAppLaunchButton: HideLaunchButtonUseCase get() = disableShowAppLaunchButtonProvider.get()
    private val disableUseVoip: VoipDisabler get() = disableUseVoipProvider.get()
    private val enableAssignedOrderShimmer: ShimmerSetter get() = enableAssignedOrderShimmerProvider.get()
    private val enableKeepScreenOn: EnableKeepScreenOn get() = enableKeepScreenOnProvider.get()
    private val enableReversedButtonsDialog: EnableReversedButtonsUseCase get() = enableReversedButtonsDialogProvider.get()
    private val enableShowAppLaunchButton: ResetLaunchButtonUseCase get() = enableShowAppLaunchButtonProvider.get()
    private val enableUseVoip: VoipEnabler get() = enableUseVoipProvider.get()
    private val hideOrganizationName: DisplayFlagDisabler get() = hideOrganizationNameProvider.get()
    private val setChatContactMethod: SyncCoordinator get() = setChatContactMethodProvider.get()
    private val showOrganizationName: DisplayFlagEnabler get() = showOrganizationNameProvider.get()

    /**
     * true calls set() and false calls reset(); the result reaches assignedOrderShimmer only
     * through the observed shimmer flow.
     */
    fun setAssignedOrderShimmer(enabled: Boolean) {
        launchSafely { if (enabled) enableAssignedOrderShimmer.set() else disableAssignedOrderShimmer.reset() }
    }

    fun setChatContactMethod(method: ListOption) {
        // The chosen ListOption is passed unchanged to sync, and the update reaches
        // chatContactMethod only through observeContactMethod's flow.
        launchSafely { setChatContactMethod.sync(method) }
    }

    fun setKeepScreenOn(enabled: Boolean) {
        launchSafely {
            if (enabled) enableKeepScreenOn.enable() else disableKeepScreenOn.disable()
            // Runs after the preference write in the same coroutine and receives the same enabled
            // value.
            advanceAnalytics.setIlluminat(enabled)
        }
    }

    fun setOrganizationNameVisibility(enabled: Boolean) {
        // Both branches call save(); the value written is decided by which provider's instance is
        // used, not by an argument.
        launchSafely { if (enabled) showOrganizationName.save() else hideOrganizationName.save() }
    }

    fun setReversedButtonsDialog(enabled: Boolean) {
        launchSafely {
            if (enabled) enableReversedButtonsDialog() else disableReversedButtonsDialog()
            // As with keep-screen-on, the analytics call follows the preference change and mirrors
            // the enabled value.
            advanceAnalytics.setButtonDay(enabled)
        }
    }

    fun setShowAppLaunchButton(enabled: Boolean) {
        // true resets the launch-button setting through ResetLaunchButtonUseCase, and false hides
        // it through HideLaunchButtonUseCase.
        launchSafely { if (enabled) enableShowAppLaunchButton.execute() else disableShowAppLaunchButton.execute() }
    }

    fun setUseVoip(enabled: Boolean) {
        launchSafely {
            if (enabled) enableUseVoip.enable() else disableUseVoip.disable()
            // The event is emitted only on the first VoIP change.
            if (!notified) {
                // The flag is set before the event is emitted, so later calls in this instance never
                // emit again, whatever the enabled value.
                notified = true
                eventSource.value = Unit
            }
            // Unlike the event, analytics is reported on every call. For example, setUseVoip(true)
            // followed by setUseVoip(false) gives one event but two setSip calls, with true and
            // then false.
            advanceAnalytics.setSip(enabled)
        }
    }
}
