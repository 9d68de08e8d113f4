/*
 * Supplies LocationDialogController instances to dependency injection. get() reads the gate set
 * and the TransitionHub from their providers on every call and passes them to newController, so
 * each call returns a new controller. create only wraps the two providers in a factory, while
 * newController builds a controller straight from resolved values and needs no providers.
 */
package app.location.permission

import app.location2.LocationSettingsGate
import app.transition.TransitionHub
import dagger.internal.Factory
import javax.inject.Provider

class LocationDialogControllerFactory(
    private val providersForCheck: Provider<@JvmSuppressWildcards Set<@JvmSuppressWildcards LocationSettingsGate>>,
    private val stateMachine: Provider<TransitionHub>
) : Factory<LocationDialogController> {

    override fun get(): LocationDialogController =
        newController(providersForCheck.get(), stateMachine.get())

    companion object {
        @JvmStatic
        fun create(
            providersForCheck: Provider<@JvmSuppressWildcards Set<@JvmSuppressWildcards LocationSettingsGate>>,
            stateMachine: Provider<TransitionHub>,
        ): LocationDialogControllerFactory =
            LocationDialogControllerFactory(providersForCheck, stateMachine)

        fun newController(
            providersForCheck: Set<@JvmSuppressWildcards LocationSettingsGate>,
            stateMachine: TransitionHub
        ): LocationDialogController =
            LocationDialogController(providersForCheck, stateMachine)
    }
}
