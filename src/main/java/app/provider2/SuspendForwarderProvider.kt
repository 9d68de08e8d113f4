/*
 * Factory for SuspendForwarder. create() keeps a provider of the verification interactor, and
 * get() resolves it and wraps it in a new forwarder.
 */
package app.provider2

import app.remoteconfig.SimVerificationInteractor
import javax.inject.Provider
import dagger.internal.Factory

class SuspendForwarderProvider(
        private val repository: Provider<SimVerificationInteractor>
) : Factory<SuspendForwarder> {

    /**
     * get() itself does not suspend; it only builds the object whose fetch() suspends.
     */
    override fun get(): SuspendForwarder = factory.createForwarder(repository.get())

    internal class SuspendForwarderProviderFactory {
        fun createProvider(
                repository: Provider<SimVerificationInteractor>
        ): SuspendForwarderProvider {
            return SuspendForwarderProvider(repository)
        }

        fun createForwarder(repository: SimVerificationInteractor): SuspendForwarder {
            return SuspendForwarder(repository)
        }
    }

    companion object {
        /**
         * A single stateless helper shared by create() and get().
         */
        private val factory = SuspendForwarderProviderFactory()
        @JvmStatic
        fun create(repository: Provider<SimVerificationInteractor>): SuspendForwarderProvider {
            return factory.createProvider(repository)
        }
    }
}
