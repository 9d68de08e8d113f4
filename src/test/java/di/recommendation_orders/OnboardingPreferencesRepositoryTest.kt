/*
 * Checks that the recommendation onboarding flag reads unseen on a fresh preference store and seen
 * after markShown. This means isShown must read what markShown writes.
 */
package di.recommendation_orders

import android.content.Context
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingPreferencesRepositoryTest {

    @Test
    fun theRecommendationOnboardingCountsAsUnseenUntilMarkedShown() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val repository = OnboardingPreferencesRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        // Nothing has been written yet, so this is the flag's default.
        assertFalse(repository.isShown())
        repository.markShown()
        assertTrue(repository.isShown())
    }
}
