package app.provider2

import app.timer2.StateHolder

class SettingsSaverProvider(
        private val repository: Ti.a_2<StateHolder>
) : gh.d_2<SettingsSaver> {
    /**
     * Returns a new SettingsSaver per call, over the StateHolder read from its holder at that
     * time.
     */
    override fun get(): SettingsSaver = factory.createSaver(repository.get())

    internal class SettingsSaverProviderFactory {
        fun createProvider(
                repository: Ti.a_2<StateHolder>
        ): SettingsSaverProvider {
            return SettingsSaverProvider(repository)
        }

        fun createSaver(repository: StateHolder): SettingsSaver {
            return SettingsSaver(repository)
        }
    }

    companion object {
        private val factory = SettingsSaverProviderFactory()
        /**
         * Static for Java callers, and routes through the single companion factory.
         */
        @JvmStatic
        fun create(
                repository: Ti.a_2<StateHolder>
        ): SettingsSaverProvider {
            return factory.createProvider(repository)
        }
    }
}
