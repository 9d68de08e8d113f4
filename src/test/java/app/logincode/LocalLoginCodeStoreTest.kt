/*
 * Checks that a login code kept under the old "login_code" key in the "Preferences" file moves
 * into the store on the first read and leaves that file. It also checks that writing null makes
 * later reads return null.
 */
package app.logincode

import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalLoginCodeStoreTest {

    @Test
    fun aLegacyLoginCodeMovesIntoTheStoreAndBlankReadsAsNone() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the legacy value is stored before the migration store
        // reads it.
        context.getSharedPreferences("Preferences", 0).edit().putString("login_code", "4321").commit()
        val storage = SharedPreferencesStorage(context)
        val store = LocalStoreProvider.createStore(
            PreferenceMigrationStore(context, storage, setOf(LocalLoginCodeStore.LoginCodeKey()))
        )

        assertEquals("4321", store.read())
        assertEquals(false, storage.contains("login_code"))

        store.write(null)
        assertNull(store.read())
    }
}
