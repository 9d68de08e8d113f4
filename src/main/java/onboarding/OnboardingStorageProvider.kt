/*
 * Factory that builds a new OnboardingStorage on each get(), using the current values of its two
 * providers. The companion can create the factory from providers, or build the storage directly
 * from plain instances without any provider.
 */
package onboarding

import app.memory.SystemParameterSource
import app.storage.PreferencesManager
import dagger.internal.Factory
import javax.inject.Provider

class OnboardingStorageProvider(
    private val preferencesManager: Provider<PreferencesManager>,
    private val getSystemParameter: Provider<SystemParameterSource>
) : Factory<OnboardingStorage> {

    /**
     * Both providers are resolved again on every call and a fresh instance is returned; nothing is
     * cached here.
     */
    override fun get(): OnboardingStorage {
        return createStorage(
            preferencesManager.get(),
            getSystemParameter.get()
        )
    }

    companion object {
        /**
         * Java callers can call this on the class itself instead of going through Companion.
         */
        @JvmStatic
        fun createProvider(
            preferencesManager: Provider<PreferencesManager>,
            getSystemParameter: Provider<SystemParameterSource>
        ): OnboardingStorageProvider {
            return OnboardingStorageProvider(preferencesManager, getSystemParameter)
        }

        fun createStorage(
            preferencesManager: PreferencesManager,
            getSystemParameter: SystemParameterSource
        ): OnboardingStorage {
            return OnboardingStorage(preferencesManager, getSystemParameter)
        }
    }
}
