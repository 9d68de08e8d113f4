/*
 * Writes a float under "font_scale_3" in the "Preferences" shared preferences, then builds an
 * ItemLoader over a FontScaleRepository whose store runs FontScaleMigration. The scale is read
 * back through loadItem. The tests check that 1.25 loads as Large, that the old key is removed,
 * and that 1.1 falls back to Regular.
 */
package app.fontscale

import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemLoaderTest {

    private fun loaderWithLegacyScale(scale: Float): Pair<ItemLoader, SharedPreferencesStorage> {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the value is stored before the storage and migration are
        // built.
        context.getSharedPreferences("Preferences", 0).edit().putFloat("font_scale_3", scale).commit()
        val storage = SharedPreferencesStorage(context)
        val repository = FontScaleRepository(
            PreferenceMigrationStore(context, storage, setOf(FontScaleRepository.FontScaleMigration()))
        )
        // The storage is returned as well, so a test can check that the legacy key was removed.
        return ItemLoader(repository, FontScalePreference(CacheStore())) to storage
    }

    @Test
    fun aLegacyScaleMovesIntoTheStoreAndIsKeptInMemory() = runBlocking {
        val (loader, storage) = loaderWithLegacyScale(1.25f)

        assertEquals(FontScale.Large, loader.loadItem())
        assertFalse(storage.contains("font_scale_3"))
        // A second load still gives Large after the legacy key is gone.
        assertEquals(FontScale.Large, loader.loadItem())
    }

    @Test
    fun aLegacyScaleOutsideTheSixLoadsAsRegular() = runBlocking {
        val (loader, _) = loaderWithLegacyScale(1.1f)

        // 1.1 loads as Regular rather than as the scale nearest to it.
        assertEquals(FontScale.Regular, loader.loadItem())
    }
}
