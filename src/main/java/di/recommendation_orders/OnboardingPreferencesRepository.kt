/*
 * Persists whether the recommendation-orders onboarding was shown as one boolean preference;
 * isShown reads false until markShown has written true.
 */
package di.recommendation_orders

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class OnboardingPreferencesRepository(private val preferencesStore: PreferenceMigrationStore) {

    suspend fun isShown(): Boolean = preferencesStore.getBoolean(SHOWN_KEY, default = false)

    suspend fun markShown() {
        preferencesStore.putBoolean(SHOWN_KEY, value = true)
    }

    companion object Factory {
        
        private val SHOWN_KEY = PreferenceKey.BooleanKey("shown-recommendation-orders-onboarding")
    }
}
