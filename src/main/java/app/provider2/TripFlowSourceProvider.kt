/*
 * Factory for TripFlowSource. create() keeps a provider of the verification interactor, and get()
 * resolves it and wraps it in a new source.
 */
package app.provider2

import app.remoteconfig.SimVerificationInteractor
import javax.inject.Provider
import dagger.internal.Factory

class TripFlowSourceProvider(
        private val repository: Provider<SimVerificationInteractor>
) : Factory<TripFlowSource> {
    /**
     * Resolution happens on each get(), so a source captures the interactor the provider returns
     * at that call.
     */
    override fun get(): TripFlowSource = factory.createSource(repository.get())

    internal class TripFlowSourceProviderFactory {
        fun createProvider(
                repository: Provider<SimVerificationInteractor>
        ): TripFlowSourceProvider {
            return TripFlowSourceProvider(repository)
        }

        fun createSource(repository: SimVerificationInteractor): TripFlowSource {
            return TripFlowSource(repository)
        }
    }

    companion object {
        /**
         * A shared helper instance holding only the constructor calls.
         */
        private val factory = TripFlowSourceProviderFactory()
        @JvmStatic
        fun create(repository: Provider<SimVerificationInteractor>): TripFlowSourceProvider {
            return factory.createProvider(repository)
        }
    }
}
