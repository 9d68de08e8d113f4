package onboarding

import app.memory.SystemParameterSource
import app.storage.PreferencesManager
import dagger.internal.Factory
import inject.InstanceProvider

class OnboardingStorageProvider(
    private val preferencesManager: InstanceProvider<PreferencesManager>,
    private val getSystemParameter: InstanceProvider<SystemParameterSource>
) : Factory<OnboardingStorage> {

    /**
     * Each call fetches both dependencies and builds a new OnboardingStorage; nothing is cached.
     */
    override fun get(): OnboardingStorage {
        return createStorage(
            preferencesManager.get(),
            getSystemParameter.get()
        )
    }

    companion object {
        @JvmStatic
        fun createProvider(
            preferencesManager: InstanceProvider<PreferencesManager>,
            getSystemParameter: InstanceProvider<SystemParameterSource>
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
