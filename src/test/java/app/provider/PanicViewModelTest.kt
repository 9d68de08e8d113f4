/*
 * Builds PanicViewModel for panic id "42" on real map dependencies backed by in-memory caches and
 * a fresh preference store. A fake alarm api serves queued AlarmResponses in order and records
 * each requested id. Collaborators the test never needs are proxies that throw on any call, so
 * code that starts using one fails the test. The single test advances the Robolectric main looper
 * by hand, first to run the initial fetch and then to reach the later poll.
 */
package app.provider

import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import api.remote.PanicApi
import app.cache2.CacheStore
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.model.Position
import app.position.ObservePositionUseCase
import app.position.PositionCacheRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import com.priravik.remote.dto.AlarmResponse
import dagger.Lazy
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import map.CanShowZoomButtons
import map.MapDependencies
import navigation2.NavigationChoice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PanicViewModelTest {

    /**
     * Ids passed to getAlarm, one entry per poll.
     */
    private val requests = mutableListOf<String>()
    private val answers = ArrayDeque<AlarmResponse>()
    private val api = object : PanicApi {
        override suspend fun getAlarm(recordId: String): AlarmResponse {
            requests += recordId
            // A poll beyond the queued answers throws NoSuchElementException.
            return answers.removeFirst()
        }
    }

    /**
     * Returns a proxy of the given interface that throws UnsupportedOperationException from every
     * method.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /** The panic screen's model over the real map dependencies; the alarm api answers from [answers]. */
    private fun viewModel(): PanicViewModel {
        val context = RuntimeEnvironment.getApplication()
        // One CacheStore backs the theme, map style and position caches alike.
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val deps = MapDependencies(
            MapStyleRepository(
                ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
                unused(RequestExecutor::class.java), unused(SuspendRunner::class.java), unused(SuspendCaller::class.java),
                RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(cache), NightMapStyleStore(cache)
            ),
            ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
            CanShowZoomButtons(),
            ObservePositionUseCase(PositionCacheRepository(cache)),
            unused(LocationFilter::class.java),
            NavigationChoice(unused(EventTracker::class.java))
        )
        // The model reads its id from the "panic-id" key. The dependencies are wrapped in Lazy and
        // handed over already built.
        return PanicViewModel(SavedStateHandle(mapOf("panic-id" to "42")), Lazy { deps }, api)
    }

    @Test
    fun theAlarmIsPolledUntilTheServerEndsIt() {
        // The first answer carries a position, a text and "1". The second carries "0", the answer
        // this test pairs with the alarm ending.
        answers += AlarmResponse(55.7, 37.6, "Driver needs help", "1")
        answers += AlarmResponse(0.0, 0.0, "Alarm is over", "0")
        val model = viewModel()
        val effects = mutableListOf<PanicViewModel.PanicEffect>()
        // observeForever collects effects without needing a lifecycle owner.
        model.effects.observeForever { effects += it }
        // Runs the main-looper tasks that are due, letting the first fetch complete.
        ShadowLooper.idleMainLooper()

        // After the first answer, the state holds false, the answer's position and its text.
        assertEquals(PanicViewModel.State(false, Position(55.7, 37.6), "Driver needs help"), model.state.value)

        // Moving the main looper 15 seconds ahead lets the next poll run. Exactly one more request
        // is asserted, two in total.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        assertEquals(listOf("42", "42"), requests)
        // The closing answer produces a single OpenMain effect carrying its text.
        assertEquals(listOf(PanicViewModel.PanicEffect.OpenMain("Alarm is over")), effects)
    }
}
