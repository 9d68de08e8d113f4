package app.settings3

import Ti.a_2
import app.chat.contact.ContactMethodSource
import app.dialogs.reversed.ObserveReversedButtonsUseCase
import app.launch.ObserveLaunchButtonUseCase
import app.network.builder.VoipFlow
import app.organization.DisplayFlagFlow
import app.repository2.PreferenceRepository
import app.shimmer.ShimmerFlowProvider
import gh.d_2

/**
 * Builds a [SettingsViewModel]: the observers are resolved on [get],
 * the action providers are handed over unresolved.
 */
internal class SettingsStateFactory(
    private val observeShowAppLaunchButton: a_2<ObserveLaunchButtonUseCase>,
    private val observeAssignedOrderShimmer: a_2<ShimmerFlowProvider>,
    private val observeOrganizationNameVisibility: a_2<DisplayFlagFlow>,
    private val observeKeepScreenOn: a_2<PreferenceRepository>,
    private val observeReversedButtonsDialog: a_2<ObserveReversedButtonsUseCase>,
    private val observeUseVoip: a_2<VoipFlow>,
    private val observeChatContactMethod: a_2<ContactMethodSource>,
    private val enableAssignedOrderShimmerProvider: a_2<*>,
    private val disableAssignedOrderShimmerProvider: a_2<*>,
    private val showOrganizationNameProvider: a_2<*>,
    private val hideOrganizationNameProvider: a_2<*>,
    private val enableKeepScreenOnProvider: a_2<*>,
    private val disableKeepScreenOnProvider: a_2<*>,
    private val enableReversedButtonsDialogProvider: a_2<*>,
    private val disableReversedButtonsDialogProvider: a_2<*>,
    private val enableUseVoipProvider: a_2<*>,
    private val disableUseVoipProvider: a_2<*>,
    private val advanceAnalyticsProvider: a_2<*>,
    private val enableShowAppLaunchButtonProvider: a_2<*>,
    private val disableShowAppLaunchButtonProvider: a_2<*>,
    private val setChatContactMethodProvider: a_2<*>
) : d_2<SettingsViewModel> {

    /**
     * Every call returns a new SettingsViewModel and calls get() on the seven observer holders
     * again. The fourteen action holders are passed on without get(). They all share the type
     * a_2<*>, so the compiler cannot catch two of them being swapped. Keep this order identical to
     * newState's parameters.
     */
    override fun get(): SettingsViewModel = newState(
        observeShowAppLaunchButton.get(),
        observeAssignedOrderShimmer.get(),
        observeOrganizationNameVisibility.get(),
        observeKeepScreenOn.get(),
        observeReversedButtonsDialog.get(),
        observeUseVoip.get(),
        observeChatContactMethod.get(),
        enableAssignedOrderShimmerProvider,
        disableAssignedOrderShimmerProvider,
        showOrganizationNameProvider,
        hideOrganizationNameProvider,
        enableKeepScreenOnProvider,
        disableKeepScreenOnProvider,
        enableReversedButtonsDialogProvider,
        disableReversedButtonsDialogProvider,
        enableUseVoipProvider,
        disableUseVoipProvider,
        advanceAnalyticsProvider,
        enableShowAppLaunchButtonProvider,
        disableShowAppLaunchButtonProvider,
        setChatContactMethodProvider
    )

    /**
     * Holds create and newState so both can be reached without an instance of the factory.
     */
    companion object {

        // @JvmStatic also exposes create to Java callers as a static method of
        // SettingsStateFactory. It forwards its arguments to the constructor in the same
        // positional order. A new dependency must be added here, to the constructor, to get and to
        // newState, in one matching position.
        @JvmStatic
        fun create(
            observeShowAppLaunchButton: a_2<ObserveLaunchButtonUseCase>,
            observeAssignedOrderShimmer: a_2<ShimmerFlowProvider>,
            observeOrganizationNameVisibility: a_2<DisplayFlagFlow>,
            observeKeepScreenOn: a_2<PreferenceRepository>,
            observeReversedButtonsDialog: a_2<ObserveReversedButtonsUseCase>,
            observeUseVoip: a_2<VoipFlow>,
            observeChatContactMethod: a_2<ContactMethodSource>,
            enableAssignedOrderShimmerProvider: a_2<*>,
            disableAssignedOrderShimmerProvider: a_2<*>,
            showOrganizationNameProvider: a_2<*>,
            hideOrganizationNameProvider: a_2<*>,
            enableKeepScreenOnProvider: a_2<*>,
            disableKeepScreenOnProvider: a_2<*>,
            enableReversedButtonsDialogProvider: a_2<*>,
            disableReversedButtonsDialogProvider: a_2<*>,
            enableUseVoipProvider: a_2<*>,
            disableUseVoipProvider: a_2<*>,
            advanceAnalyticsProvider: a_2<*>,
            enableShowAppLaunchButtonProvider: a_2<*>,
            disableShowAppLaunchButtonProvider: a_2<*>,
            setChatContactMethodProvider: a_2<*>
        ): SettingsStateFactory = SettingsStateFactory(
            observeShowAppLaunchButton,
            observeAssignedOrderShimmer,
            observeOrganizationNameVisibility,
            observeKeepScreenOn,
            observeReversedButtonsDialog,
            observeUseVoip,
            observeChatContactMethod,
            enableAssignedOrderShimmerProvider,
            disableAssignedOrderShimmerProvider,
            showOrganizationNameProvider,
            hideOrganizationNameProvider,
            enableKeepScreenOnProvider,
            disableKeepScreenOnProvider,
            enableReversedButtonsDialogProvider,
            disableReversedButtonsDialogProvider,
            enableUseVoipProvider,
            disableUseVoipProvider,
            advanceAnalyticsProvider,
            enableShowAppLaunchButtonProvider,
            disableShowAppLaunchButtonProvider,
            setChatContactMethodProvider
        )

        // Takes the observers already resolved, so a SettingsViewModel can be built without a
        // factory instance. Arguments go to the SettingsViewModel constructor by position. Because
        // the action holders are typed a_2<*>, swapping enableUseVoipProvider and
        // disableUseVoipProvider still compiles and would only show up as inverted behaviour at
        // runtime.
        fun newState(
            observeShowAppLaunchButton: ObserveLaunchButtonUseCase,
            observeAssignedOrderShimmer: ShimmerFlowProvider,
            observeOrganizationNameVisibility: DisplayFlagFlow,
            observeKeepScreenOn: PreferenceRepository,
            observeReversedButtonsDialog: ObserveReversedButtonsUseCase,
            observeUseVoip: VoipFlow,
            observeChatContactMethod: ContactMethodSource,
            enableAssignedOrderShimmerProvider: a_2<*>,
            disableAssignedOrderShimmerProvider: a_2<*>,
            showOrganizationNameProvider: a_2<*>,
            hideOrganizationNameProvider: a_2<*>,
            enableKeepScreenOnProvider: a_2<*>,
            disableKeepScreenOnProvider: a_2<*>,
            enableReversedButtonsDialogProvider: a_2<*>,
            disableReversedButtonsDialogProvider: a_2<*>,
            enableUseVoipProvider: a_2<*>,
            disableUseVoipProvider: a_2<*>,
            advanceAnalyticsProvider: a_2<*>,
            enableShowAppLaunchButtonProvider: a_2<*>,
            disableShowAppLaunchButtonProvider: a_2<*>,
            setChatContactMethodProvider: a_2<*>
        ) = SettingsViewModel(
            observeShowAppLaunchButton,
            observeAssignedOrderShimmer,
            observeOrganizationNameVisibility,
            observeKeepScreenOn,
            observeReversedButtonsDialog,
            observeUseVoip,
            observeChatContactMethod,
            enableAssignedOrderShimmerProvider.typed(),
            disableAssignedOrderShimmerProvider.typed(),
            showOrganizationNameProvider.typed(),
            hideOrganizationNameProvider.typed(),
            enableKeepScreenOnProvider.typed(),
            disableKeepScreenOnProvider.typed(),
            enableReversedButtonsDialogProvider.typed(),
            disableReversedButtonsDialogProvider.typed(),
            enableUseVoipProvider.typed(),
            disableUseVoipProvider.typed(),
            advanceAnalyticsProvider.typed(),
            enableShowAppLaunchButtonProvider.typed(),
            disableShowAppLaunchButtonProvider.typed(),
            setChatContactMethodProvider.typed()
        )
    }
}

/** The component hands each action provider of the type the view model reads. */
@Suppress("UNCHECKED_CAST")
private fun <T> a_2<*>.typed(): javax.inject.Provider<T> = this as javax.inject.Provider<T>
