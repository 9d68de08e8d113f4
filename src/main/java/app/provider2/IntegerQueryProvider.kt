/*
 * Factory for IntegerQuery. create() stores a provider of the radius repository, and every get()
 * resolves that provider and wraps the result in a new IntegerQuery.
 */
package app.provider2

import app.remoteconfig.ArrivalButtonRadius
import javax.inject.Provider
import dagger.internal.Factory

class IntegerQueryProvider(
        private val repository: Provider<ArrivalButtonRadius>
) : Factory<IntegerQuery> {

    /**
     * Nothing is cached here, so repeated get() calls give distinct query objects.
     */
    override fun get(): IntegerQuery = factory.createQuery(repository.get())

    internal class IntegerQueryProviderFactory {
        fun createProvider(repository: Provider<ArrivalButtonRadius>): IntegerQueryProvider {
            return IntegerQueryProvider(repository)
        }

        fun createQuery(repository: ArrivalButtonRadius): IntegerQuery {
            return IntegerQuery(repository)
        }
    }

    companion object {
        /**
         * One shared stateless factory instance backs both create() and get().
         */
        private val factory = IntegerQueryProviderFactory()
        @JvmStatic
        fun create(
                repository: Provider<ArrivalButtonRadius>
        ): IntegerQueryProvider {
            return factory.createProvider(repository)
        }
    }
}
