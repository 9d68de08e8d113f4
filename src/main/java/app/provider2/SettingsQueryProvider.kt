/*
 * Factory for SettingsQuery. create() stores a provider of the state holder, and each get()
 * resolves it and wraps it in a new SettingsQuery.
 */
package app.provider2

import app.timer2.StateHolder
import javax.inject.Provider
import dagger.internal.Factory

class SettingsQueryProvider(
        private val repository: Provider<StateHolder>
) : Factory<SettingsQuery> {

    /**
     * Each call resolves the holder again; whether the same holder comes back depends on the
     * provider.
     */
    override fun get(): SettingsQuery = factory.createQuery(repository.get())

    internal class SettingsQueryProviderFactory {
        fun createProvider(repository: Provider<StateHolder>): SettingsQueryProvider {
            return SettingsQueryProvider(repository)
        }

        fun createQuery(repository: StateHolder): SettingsQuery {
            return SettingsQuery(repository)
        }
    }

    companion object {
        private val factory = SettingsQueryProviderFactory()
        @JvmStatic
        fun create(
                repository: Provider<StateHolder>
        ): SettingsQueryProvider {
            return factory.createProvider(repository)
        }
    }
}
