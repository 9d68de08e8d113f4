/*
 * Checks that the keep-screen-on setting defaults to on, can be turned off, and is carried over
 * from the old preferences file when its migration is given to the store.
 */
package app.repository2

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
class KeepScreenOnLocalRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun keepScreenOnIsOnUntilTurnedOff() = runBlocking {
        val repository = KeepScreenOnLocalRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        )
        // With nothing stored and no migrations, the setting reads as true.
        assertTrue(repository.get())
        repository.set(false)
        assertFalse(repository.get())
    }

    @Test
    fun theLegacyKeepScreenSettingIsCarriedOver() = runBlocking {
        // commit() writes synchronously, so the old value is on disk before the store below is
        // built.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("keepscreen", false).commit()
        val repository = KeepScreenOnLocalRepository(
            PreferenceMigrationStore(
                context, SharedPreferencesStorage(context),
                setOf(KeepScreenOnLocalRepository.KeepScreenPreference()),
            )
        )
        // Only because the migration is passed to the store does the old false win over the
        // default true.
        assertFalse(repository.get())
    }
}
