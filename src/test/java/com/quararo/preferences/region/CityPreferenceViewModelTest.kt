/*
 * Builds the city preference view model over a fixed base id, with a proxy tracker that records
 * every logged parameter map. It then checks what each city choice logs.
 */
package com.quararo.preferences.region

import analytics.EventParams
import analytics.EventTracker
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.settings.CitySettings
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CityPreferenceViewModelTest {

    private val logged = mutableListOf<Map<String, String>>()
    /**
     * The params are copied into a HashMap, so later changes to the passed object cannot alter
     * what was recorded. Every call on the proxy returns true.
     */
    private val tracker = Proxy.newProxyInstance(EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)) { _, method, args ->
        if (method.name == "logEventWithParams") logged += HashMap(args[1] as EventParams)
        true
    } as EventTracker

    private fun model(base: BaseId?) = CityPreferenceViewModel(object : SuspendAction {
        override suspend fun execute(): BaseId? = base
    }, CitySettings(tracker))

    @Test
    fun choosingACityReportsWhetherItIsTheDriversBase() {
        // With base 7, choosing 7 adds st=1 and choosing 8 leaves it out. With no base, choosing 7
        // also leaves it out.
        model(BaseId(7)).apply { selectCity(7); selectCity(8) }
        model(null).selectCity(7)
        // What selectCity launches runs only when the main looper is drained, and the log keeps
        // the order of the calls.
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(mapOf("city_id" to "7", "st" to "1"), mapOf("city_id" to "8"), mapOf("city_id" to "7")),
            logged
        )
    }
}
