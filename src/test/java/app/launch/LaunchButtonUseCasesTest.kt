/*
 * Checks that the four launch button use cases agree through one LaunchButtonRepository over a
 * preferences store. At each step the one-shot check and the first value of the observed flow
 * match: true at first, false after hide, true again after reset.
 */
package app.launch

import android.content.Context
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The floating launch button's setting: shown by default, hidden and shown again from settings. */
@RunWith(RobolectricTestRunner::class)
class LaunchButtonUseCasesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun buttonShowsUntilHiddenAndAgainAfterReset() = runBlocking {
        // Robolectric gives each test fresh preferences, so the repository starts with nothing
        // stored.
        val repository = LaunchButtonRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        val canShow = ShowLaunchButtonUseCase(repository)
        val observe = ObserveLaunchButtonUseCase(repository)

        assertTrue(canShow.execute())
        // first() takes the flow's current value and cancels collection, so the same flow can be
        // read again at each step.
        assertTrue(observe.execute().first())

        HideLaunchButtonUseCase(repository).execute()
        assertFalse(canShow.execute())
        assertFalse(observe.execute().first())

        ResetLaunchButtonUseCase(repository).execute()
        assertTrue(canShow.execute())
        assertTrue(observe.execute().first())
    }
}
