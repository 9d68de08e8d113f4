/*
 * Checks that the shimmer flag defaults to false, is set and reset through ShimmerSetter and
 * ShimmerResetter, and is kept in the stored preferences. The preferences are shared across the
 * whole test, while new caches are created so that a read can rely only on what was stored.
 */
package app.shimmer

import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssignedOrderShimmerSettingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = ShimmerPreferences(
        PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    )

    @Test
    fun theSwitchIsOffUntilSetAndItsValueOutlivesTheCache() = runBlocking {
        val cache = ShimmerCache(CacheStore())
        val flow = ShimmerFlowProvider(preferences, cache)
        assertEquals(false, flow.shimmerFlow().first())

        ShimmerSetter(preferences, cache).set()
        assertEquals(true, flow.shimmerFlow().first())

        // A new process starts with an empty cache and reads the stored flag
        assertEquals(true, ShimmerStateLoader(preferences, ShimmerCache(CacheStore())).loadFlag())

        ShimmerResetter(preferences, cache).reset()
        assertEquals(false, flow.shimmerFlow().first())
        // A fresh cache after the reset also reads false, so the reset reached storage and not
        // only memory.
        assertEquals(false, ShimmerFlowProvider(preferences, ShimmerCache(CacheStore())).shimmerFlow().first())
    }
}
