/*
 * Dagger-style factory for SettingsNavigator: get() pulls a TransitionHub from the provider on
 * every call and returns a new navigator, create only wraps the provider, and createNavigator
 * builds from a given hub.
 */
package app.location

import app.transition.TransitionHub
import dagger.internal.Factory
import javax.inject.Provider

class SettingsNavigatorFactory(
    private val stateMachine: Provider<TransitionHub>,
) : Factory<SettingsNavigator> {

    override fun get(): SettingsNavigator = createNavigator(
        stateMachine = stateMachine.get(),
    )

    companion object {
        @JvmStatic
        fun create(
            stateMachine: Provider<TransitionHub>,
        ): SettingsNavigatorFactory = SettingsNavigatorFactory(
            stateMachine = stateMachine,
        )

        fun createNavigator(stateMachine: TransitionHub): SettingsNavigator {
            return SettingsNavigator(
                stateMachine = stateMachine,
            )
        }
    }
}
