/*
 * Checks that PreferenceMigrationStore, given a set of migration handlers, moves values out of the
 * legacy "Preferences" shared preferences file. The moved values must then read back through their
 * repositories, and the legacy file must be left empty. The second test passes no migrations and
 * checks how TokenStorage treats blank and null tokens.
 */
package app.preferences

import android.content.Context
import app.auth.session.TokenStorage
import app.cache.baseid.BaseId
import app.cache.baseid.BaseIdLocalRepository
import app.model.ThemeMode
import app.providers.settings.R
import app.providers.settings.ThemeLocalRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceMigrationStoreTest {

    @Test
    fun legacyValuesMoveIntoTheStoreAndLeaveSharedPreferences() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // This is the file name and mode the migrations read from.
        val legacy = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the values are on disk before the store is created.
        legacy.edit()
            .putString("token", "abc")
            .putInt("Theme", R.id.mode_dark)
            .putString("cityid", "42")
            .commit()
        val store = PreferenceMigrationStore(
            context,
            SharedPreferencesStorage(context),
            setOf(
                TokenStorage.TokenPreference(),
                ThemeLocalRepository.ThemeMigration(),
                BaseIdLocalRepository.CityIdHandler(),
            ),
        )

        assertEquals("abc", TokenStorage(store).getToken())
        assertEquals(ThemeMode.DarkTheme.DARK, ThemeLocalRepository(store).getTheme())
        assertEquals(BaseId(42), BaseIdLocalRepository(store).loadBaseId())
        // All three legacy keys are gone once the values have been read through the store.
        assertTrue(legacy.all.isEmpty())
    }

    @Test
    fun aBlankOrClearedTokenReadsAsNoToken() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // An empty migration set means nothing is moved; the token starts unset.
        val storage = TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))

        assertNull(storage.getToken())
        // A token of only whitespace reads back as null, and so does a saved null.
        storage.saveToken("  ")
        assertNull(storage.getToken())
        storage.saveToken("def")
        assertEquals("def", storage.getToken())
        storage.saveToken(null)
        assertNull(storage.getToken())
    }
}
