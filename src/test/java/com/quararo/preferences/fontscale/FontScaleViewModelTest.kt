/*
 * Tests FontScaleViewModel over a real FontScaleRepository backed by shared preferences. Each view
 * model gets a fresh in-memory FontScalePreference and a tracker that records each event's name
 * and id parameter. The view model loads the stored scale into state; a pick changes only the
 * state, and resetFontScale writes the pick, emits one effect and logs it. State and effects are
 * observed forever so the LiveData stay active, and awaitUntil pumps the main looper until a
 * condition holds or 5 seconds pass.
 */
package com.quararo.preferences.fontscale

import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.fontscale.FontScale
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.fontscale.ItemSaver
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.settings.DisplaySettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FontScaleViewModelTest {

    private val events = mutableListOf<Pair<String, String?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            // Only the id parameter is kept.
            events += name to params?.get("id")
            return true
        }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val repository = FontScaleRepository(
        PreferenceMigrationStore(context, SharedPreferencesStorage(context), setOf(FontScaleRepository.FontScaleMigration()))
    )

    private fun viewModel(): FontScaleViewModel {
        val memory = FontScalePreference(CacheStore())
        return FontScaleViewModel(
            ItemLoader(repository, memory),
            { ItemSaver(repository, memory) },
            DisplaySettings(tracker),
        )
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun theScreenShowsTheStoredScale() {
        // Stored before the view model exists, so its first load reads Huge.
        runBlocking { repository.setFontScale(FontScale.Huge) }
        val vm = viewModel()
        vm.state.observeForever { }

        awaitUntil { vm.state.value?.fontScale == FontScale.Huge }

        assertEquals(FontScale.Huge, vm.state.value?.fontScale)
        assertFalse(vm.state.value!!.visibleEmptyProgress)
        // Opening the screen logs pTextSize first.
        assertEquals("pTextSize", events.first().first)
    }

    @Test
    fun onlyConfirmingSavesTheChosenScaleThenTheScreenCloses() {
        val vm = viewModel()
        vm.state.observeForever { }
        var closed = 0
        vm.effects.observeForever { closed++ }
        // Waits for loading to end before picking, so the load cannot overwrite the pick.
        awaitUntil { vm.state.value?.visibleEmptyProgress == false }

        vm.setFontScale(FontScale.Large)
        ShadowLooper.idleMainLooper()
        // Nothing is stored yet, so picking alone does not save.
        assertEquals(null, runBlocking { repository.getFontScale() })

        vm.resetFontScale()
        awaitUntil { closed == 1 }

        assertEquals(FontScale.Large, runBlocking { repository.getFontScale() })
        assertEquals(1, closed)
        // Confirming logs cTextSize with id 3 for the Large pick.
        assertEquals("cTextSize" to "3", events.last())
    }
}
