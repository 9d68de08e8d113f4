package di.recommendation_orders

import android.content.Context
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The recommended-orders screen shows its onboarding on the first open only, across restarts. */
@RunWith(RobolectricTestRunner::class)
class OnboardingShownCheckerTest {

    @Test
    fun theOnboardingIsShownOnceAndRememberedAfterARestart() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val local = OnboardingPreferencesRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        val memory = OnboardingShownStore(CacheStore())
        val checker = OnboardingShownChecker(local, memory)

        assertFalse(checker.isOnboardingShown())
        OnboardingShownSaver(local, memory).saveShown()
        assertTrue(checker.isOnboardingShown())

        // A new start has an empty memory layer; the stored flag answers.
        assertTrue(OnboardingShownChecker(local, OnboardingShownStore(CacheStore())).isOnboardingShown())
    }
}
