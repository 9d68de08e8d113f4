/*
 * Creates SettingsViewModel instances from twenty-one providers: seven supply the observers the
 * view model reads from and fourteen supply its actions. The companion's create wraps the
 * providers in a factory without resolving any of them. Each get() then resolves the observers and
 * forwards everything to newState, which casts every action provider with typed() and calls the
 * SettingsViewModel constructor. The three parameter lists and the constructor call all follow one
 * order, so adding or moving a dependency means editing each of them in step.
 */
package app.settings3

import javax.inject.Provider
import app.chat.contact.ContactMethodSource
import app.dialogs.reversed.ObserveReversedButtonsUseCase
import app.launch.ObserveLaunchButtonUseCase
import app.network.builder.VoipFlow
import app.organization.DisplayFlagFlow
import app.repository2.PreferenceRepository
import app.shimmer.ShimmerFlowProvider
import dagger.internal.Factory

/**
 * Builds a [SettingsViewModel]: the observers are resolved on [get],
 * the action providers are handed over unresolved.
 */
internal class SettingsStateFactory(
    private val observeShowAppLaunchButton: Provider<ObserveLaunchButtonUseCase>,
    private val observeAssignedOrderShimmer: Provider<ShimmerFlowProvider>,
    private val observeOrganizationNameVisibility: Provider<DisplayFlagFlow>,
    private val observeKeepScreenOn: Provider<PreferenceRepository>,
    private val observeReversedButtonsDialog: Provider<ObserveReversedButtonsUseCase>,
    private val observeUseVoip: Provider<VoipFlow>,
    private val observeChatContactMethod: Provider<ContactMethodSource>,
    private val enableAssignedOrderShimmerProvider: Provider<*>,
    private val disableAssignedOrderShimmerProvider: Provider<*>,
    private val showOrganizationNameProvider: Provider<*>,
    private val hideOrganizationNameProvider: Provider<*>,
    private val enableKeepScreenOnProvider: Provider<*>,
    private val disableKeepScreenOnProvider: Provider<*>,
    private val enableReversedButtonsDialogProvider: Provider<*>,
    private val disableReversedButtonsDialogProvider: Provider<*>,
    private val enableUseVoipProvider: Provider<*>,
    private val disableUseVoipProvider: Provider<*>,
    private val advanceAnalyticsProvider: Provider<*>,
    private val enableShowAppLaunchButtonProvider: Provider<*>,
    private val disableShowAppLaunchButtonProvider: Provider<*>,
    private val setChatContactMethodProvider: Provider<*>
) : Factory<SettingsViewModel> {

    /**
     * Every call returns a new SettingsViewModel and calls get() on the seven observer holders
     * again. The fourteen action holders are passed on without get(). They all share the type
     * Provider<*>, so the compiler cannot catch two of them being swapped. Keep this order identical to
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
     * Holds the two entry points. create builds a factory that can be kept and asked for view
     * models repeatedly, while newState builds a single SettingsViewModel from observers that are
     * already resolved. Neither caches anything, so two calls give two separate objects. typed()
     * only changes the static type. Because generics are erased at runtime, a provider of another
     * element type passes newState unnoticed and fails only when the view model uses the value it
     * returns.
     */
    companion object {

        // @JvmStatic lets Java code call create directly on SettingsStateFactory. newState lacks
        // it, so from Java it is reached through the Companion instance. create only forwards its
        // twenty-one arguments to the constructor in the same order and calls get() on none of
        // them. Any work a provider does on get() therefore happens only when the factory's own
        // get() runs.
        @JvmStatic
        fun create(
            observeShowAppLaunchButton: Provider<ObserveLaunchButtonUseCase>,
            observeAssignedOrderShimmer: Provider<ShimmerFlowProvider>,
            observeOrganizationNameVisibility: Provider<DisplayFlagFlow>,
            observeKeepScreenOn: Provider<PreferenceRepository>,
            observeReversedButtonsDialog: Provider<ObserveReversedButtonsUseCase>,
            observeUseVoip: Provider<VoipFlow>,
            observeChatContactMethod: Provider<ContactMethodSource>,
            enableAssignedOrderShimmerProvider: Provider<*>,
            disableAssignedOrderShimmerProvider: Provider<*>,
            showOrganizationNameProvider: Provider<*>,
            hideOrganizationNameProvider: Provider<*>,
            enableKeepScreenOnProvider: Provider<*>,
            disableKeepScreenOnProvider: Provider<*>,
            enableReversedButtonsDialogProvider: Provider<*>,
            disableReversedButtonsDialogProvider: Provider<*>,
            enableUseVoipProvider: Provider<*>,
            disableUseVoipProvider: Provider<*>,
            advanceAnalyticsProvider: Provider<*>,
            enableShowAppLaunchButtonProvider: Provider<*>,
            disableShowAppLaunchButtonProvider: Provider<*>,
            setChatContactMethodProvider: Provider<*>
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
        // the action holders are typed Provider<*>, swapping enableUseVoipProvider and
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
            enableAssignedOrderShimmerProvider: Provider<*>,
            disableAssignedOrderShimmerProvider: Provider<*>,
            showOrganizationNameProvider: Provider<*>,
            hideOrganizationNameProvider: Provider<*>,
            enableKeepScreenOnProvider: Provider<*>,
            disableKeepScreenOnProvider: Provider<*>,
            enableReversedButtonsDialogProvider: Provider<*>,
            disableReversedButtonsDialogProvider: Provider<*>,
            enableUseVoipProvider: Provider<*>,
            disableUseVoipProvider: Provider<*>,
            advanceAnalyticsProvider: Provider<*>,
            enableShowAppLaunchButtonProvider: Provider<*>,
            disableShowAppLaunchButtonProvider: Provider<*>,
            setChatContactMethodProvider: Provider<*>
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
private fun <T> Provider<*>.typed(): javax.inject.Provider<T> = this as javax.inject.Provider<T>
