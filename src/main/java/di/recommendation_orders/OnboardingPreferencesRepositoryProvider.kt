/*
 * Supplies OnboardingPreferencesRepository to dependency injection. get resolves the store from
 * its Provider at call time and builds a new repository on every call. create wraps a store
 * Provider, and newInstance builds a repository directly from a store.
 */
package di.recommendation_orders

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider

class OnboardingPreferencesRepositoryProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Provider<OnboardingPreferencesRepository> {
    
    override fun get(): OnboardingPreferencesRepository = OnboardingPreferencesRepository(
        preferencesStore = preferencesStore.get()
    )

    companion object {

        @JvmStatic
        fun create(
            preferencesStore: Provider<PreferenceMigrationStore>
        ): OnboardingPreferencesRepositoryProvider = OnboardingPreferencesRepositoryProvider(preferencesStore)

        fun newInstance(
            preferencesStore: PreferenceMigrationStore
        ): OnboardingPreferencesRepository = OnboardingPreferencesRepository(preferencesStore)
    }
}
