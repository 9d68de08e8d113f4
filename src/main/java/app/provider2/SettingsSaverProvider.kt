/*
 * Factory for SettingsSaver, with the same shape as the other providers here. create() stores a
 * state-holder provider, and get() resolves it and builds a new saver.
 */
package app.provider2

import app.timer2.StateHolder
import javax.inject.Provider
import dagger.internal.Factory

class SettingsSaverProvider(
        private val repository: Provider<StateHolder>
) : Factory<SettingsSaver> {
    /**
     * A saver writes to whichever holder the provider returned at this call.
     */
    override fun get(): SettingsSaver = factory.createSaver(repository.get())

    internal class SettingsSaverProviderFactory {
        fun createProvider(
                repository: Provider<StateHolder>
        ): SettingsSaverProvider {
            return SettingsSaverProvider(repository)
        }

        fun createSaver(repository: StateHolder): SettingsSaver {
            return SettingsSaver(repository)
        }
    }

    companion object {
        private val factory = SettingsSaverProviderFactory()
        @JvmStatic
        fun create(
                repository: Provider<StateHolder>
        ): SettingsSaverProvider {
            return factory.createProvider(repository)
        }
    }
}
