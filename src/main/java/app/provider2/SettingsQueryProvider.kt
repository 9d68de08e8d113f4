package app.provider2

import app.timer2.StateHolder

class SettingsQueryProvider(
        private val repository: Ti.a_2<StateHolder>
) : gh.d_2<SettingsQuery> {

    /**
     * Builds a new SettingsQuery on each call, reading the StateHolder from its holder again.
     */
    override fun get(): SettingsQuery = factory.createQuery(repository.get())

    internal class SettingsQueryProviderFactory {
        fun createProvider(repository: Ti.a_2<StateHolder>): SettingsQueryProvider {
            return SettingsQueryProvider(repository)
        }

        fun createQuery(repository: StateHolder): SettingsQuery {
            return SettingsQuery(repository)
        }
    }

    companion object {
        private val factory = SettingsQueryProviderFactory()
        /**
         * Static for Java callers, and uses the one factory shared by the companion.
         */
        @JvmStatic
        fun create(
                repository: Ti.a_2<StateHolder>
        ): SettingsQueryProvider {
            return factory.createProvider(repository)
        }
    }
}
