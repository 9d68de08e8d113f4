/*
 * Gives a CityAdapter three cities and runs its Filter with a padded query and then an empty one.
 * It checks the rows left each time, their ids, and a lookup past the end.
 */
package com.quararo.preferences.region

import android.os.Looper
import com.priravik.remote.dto.CityResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The city list's search: a typed part of a name narrows the list, and a tap picks from what is shown. */
@RunWith(RobolectricTestRunner::class)
class CityAdapterTest {

    private fun city(id: Int, name: String) = CityResponse().apply { ID = id; Name = name }

    /**
     * Filtering is published through the main looper, so this drains it until the count matches or
     * 5 seconds pass. A timeout is left for the assertions that follow to catch.
     */
    private fun filter(adapter: CityAdapter, text: String, count: Int) {
        adapter.filter.filter(text)
        val end = System.currentTimeMillis() + 5000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } while (adapter.count != count && System.currentTimeMillis() < end)
    }

    @Test
    fun aSearchNarrowsTheListAndThePickedRowIsTheShownCity() {
        val adapter = CityAdapter(RuntimeEnvironment.getApplication(), mutableListOf(city(1, "Kazan"), city(2, "Moscow"), city(3, "Samosir")))

        // The surrounding spaces are ignored and case does not matter: Moscow and Samosir both
        // contain mos, Kazan does not.
        filter(adapter, " mos ", 2)
        assertEquals(listOf(2, 3), (0 until adapter.count).map { adapter.getItem(it).ID })
        // Row 1 is Samosir, and its city id 3 comes back as the item id.
        assertEquals(3L, adapter.getItemId(1))

        filter(adapter, "", 3)
        assertEquals(1, adapter.getItem(0).ID)
        // Index 3 is past the three rows and gives null rather than throwing.
        assertEquals(null, adapter.getItem(3))
    }
}
