/*
 * Dagger-style factory: each get() takes a TransitionHub from the provider and builds a new
 * PermissionResultHandler with no caching, create only wraps the provider, and createHandler
 * builds directly from a given hub.
 */
package app.location

import app.transition.TransitionHub
import dagger.internal.Factory
import javax.inject.Provider

class PermissionResultHandlerFactory(
    private val stateMachine: Provider<TransitionHub>,
) : Factory<PermissionResultHandler> {

    override fun get(): PermissionResultHandler = createHandler(
        stateMachine = stateMachine.get(),
    )

    companion object {
        @JvmStatic
        fun create(
            stateMachine: Provider<TransitionHub>,
        ): PermissionResultHandlerFactory = PermissionResultHandlerFactory(
            stateMachine = stateMachine,
        )

        fun createHandler(stateMachine: TransitionHub): PermissionResultHandler {
            return PermissionResultHandler(
                stateMachine = stateMachine,
            )
        }
    }
}
