package app.provider2

import app.remoteconfig.ArrivalButtonRadius

class IntegerQueryProvider(
        private val repository: Ti.a_2<ArrivalButtonRadius>
) : gh.d_2<IntegerQuery> {

    /**
     * Each call yields a fresh IntegerQuery over the repository read at that moment.
     */
    override fun get(): IntegerQuery = factory.createQuery(repository.get())

    internal class IntegerQueryProviderFactory {
        fun createProvider(repository: Ti.a_2<ArrivalButtonRadius>): IntegerQueryProvider {
            return IntegerQueryProvider(repository)
        }

        fun createQuery(repository: ArrivalButtonRadius): IntegerQuery {
            return IntegerQuery(repository)
        }
    }

    companion object {
        private val factory = IntegerQueryProviderFactory()
        /**
         * Exposed to Java as a static method, and delegates to the shared factory.
         */
        @JvmStatic
        fun create(
                repository: Ti.a_2<ArrivalButtonRadius>
        ): IntegerQueryProvider {
            return factory.createProvider(repository)
        }
    }
}
