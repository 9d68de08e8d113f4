/*
 * Runs the online maps settings fragment in a bare AppCompat activity, with the test's Application
 * serving as every dependency the fragment's injection asks for. Tiles are written to the shared
 * memory repository before the fragment starts. The fragment reads them through the combined flow,
 * which also watches the selected-tile cache that the save use case writes into. After a tap, the
 * test polls the activity result and then re-reads the rows, each taken as the CheckBox inside a
 * RecyclerView child.
 */
package com.quararo.preferences.ixlezo.online

import account.AccountRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cache2.CacheStore
import app.component2.FragmentComponent
import app.component2.FragmentSubcomponentFactory
import app.component2.OnlineMapsDependencies
import app.di11.HostListener
import app.di11.IgnoreController
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import cache.CombinedTilesFlow
import cache.OnlineTile
import cache.OnlineTileCache
import cache.SaveTileUseCase
import cache.SaveTilesUseCase
import cache.SelectedTileStore
import cache.TilesMemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The online maps settings screen as the registry's factory injects it: the tile sets the settings
 * brought are listed with the one in use checked; a tapped one is kept and reported to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OnlineMapsFragmentTest.HostApp::class)
class OnlineMapsFragmentTest {

    /**
     * Robolectric builds a fresh application for each test, so tiles and selected start empty
     * every time. onFragment is where the fragment gets its injection, through the component the
     * factory builds for it.
     */
    class HostApp : Application(), HostListener, IgnoreController, OnlineMapsDependencies {
        val tiles = TilesMemoryRepository()
        /**
         * One selected-tile cache is shared by the flow and the save use case, so a saved tap
         * reaches both the list's checks and the test's assertion.
         */
        val selected = OnlineTileCache(CacheStore())
        private val tracker = object : EventTracker { override fun logEventWithParams(name: String, params: EventParams?) = true }

        override fun combinedTilesFlow() = CombinedTilesFlow(tiles, selected)
        /**
         * The use case wraps the same selected instance that combinedTilesFlow reads. With a
         * separate cache here, the list's checks would not move after a tap.
         */
        override fun saveTileUseCase() =
            SaveTileUseCase(SelectedTileStore(PreferenceMigrationStore(this, SharedPreferencesStorage(this), emptySet())), selected)
        override fun accountRepository() = AccountRepository(this, tracker)
        override fun component(): Any = this
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = (FragmentSubcomponentFactory.createComponent(fragment) as FragmentComponent).inject(fragment)
    }

    private fun rows(list: RecyclerView): List<Pair<String, Boolean>> {
        // A RecyclerView creates its child rows only once it is measured and laid out; 1080 by
        // 1920 leaves room for both rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { checkbox(list.getChildAt(it)) }.map { it.text.toString() to it.isChecked }
    }

    /**
     * Searches depth-first for the first CheckBox. It throws if the view is neither a CheckBox nor
     * a ViewGroup, or if no CheckBox is found anywhere below it.
     */
    private fun checkbox(view: View): CheckBox = view as? CheckBox
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { view.getChildAt(it).let { child -> child as? CheckBox ?: (child as? ViewGroup)?.let(::checkbox) } }

    /**
     * Drains the main looper twenty times with a 5 ms sleep between rounds, so work that finishes
     * on other threads can post back and be run.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    @Test
    fun theTileSetsAreListedAndATappedOneIsKeptAndReported() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        // As the settings response applies them.
        SaveTilesUseCase(app.tiles).saveTiles(listOf(OnlineTile("osm", "Streets", 18, null, null, false), OnlineTile("sat", "Satellite", 17, null, null, false)))
        // The theme is set before setup because AppCompat views need an AppCompat theme when the
        // activity's content is created.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OnlineMapsFragment()).commitNow()
        idle()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).let { root ->
            fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(root)!!
        }
        // No tile has been selected yet, and the first tile is expected to show as checked.
        assertEquals(listOf("Streets" to true, "Satellite" to false), rows(list))

        list.getChildAt(1).performClick()
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds until the fragment sets result code 102 after saving the
        // tapped tile.
        while (shadowOf(activity).resultCode != 102 && System.currentTimeMillis() < end) idle()

        assertEquals(102, shadowOf(activity).resultCode)
        assertEquals("sat", app.selected.get()?.id)
        idle()
        // The list redraws from the flow only after another drain, which moves the check from
        // Streets to Satellite.
        assertEquals(listOf("Streets" to false, "Satellite" to true), rows(list))
    }
}
