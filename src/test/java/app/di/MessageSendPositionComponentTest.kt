/*
 * Injects a MessageSendPositionActivity through MessageSendPositionComponent, fed by a
 * MessageSendPositionDependencies proxy. The map style and theme repositories are real and share
 * one cache store and one preference store; every other collaborator is a proxy that throws on any
 * call. The test takes the map view model from the injected provider, posts a position, idles the
 * main looper and checks that positionFlow holds the position.
 */
package app.di

import analytics.EventTracker
import app.cache2.CacheStore
import app.location.LocationAccess
import app.location4.LocationFilter
import app.map.DayMapStyleStore
import app.map.MapStyleLoader
import app.map.MapStyleRepository
import app.map.NightMapStyleStore
import app.map.RemoteMapStyleLoader
import app.map.RequestExecutor
import app.map.SuspendCaller
import app.map.SuspendRunner
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeFlowSource
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import com.quararo.chat_list.MessageSendPositionActivity
import java.lang.reflect.Proxy
import map.MapViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.ActivityHelper

@RunWith(RobolectricTestRunner::class)
class MessageSendPositionComponentTest {

    /**
     * The default answer throws with the method name, so any call to a collaborator the test does
     * not expect fails it and names the method.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any? = { throw UnsupportedOperationException(it) }): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    /** The app component as the send-position screen reads it: the map's style, theme and cache are real. */
    private fun dependencies(): MessageSendPositionDependencies {
        val context = RuntimeEnvironment.getApplication()
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        // The request executor, runners and caller are throwing proxies, so the test fails if the
        // style repository uses them.
        val styles = MapStyleRepository(
            ThemeFlowSource(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)),
            proxy(RequestExecutor::class.java), proxy(SuspendRunner::class.java), proxy(SuspendCaller::class.java),
            RemoteMapStyleLoader(), MapStyleLoader(context), DayMapStyleStore(cache), NightMapStyleStore(cache)
        )
        // Built apart from the theme source inside the style repository, but over the same prefs
        // and cache.
        val theme = ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache))
        // Any dependency name not listed throws with that name.
        return proxy(MessageSendPositionDependencies::class.java) { name ->
            when (name) {
                "mapStyleRepository" -> styles
                "themeRepository" -> theme
                "cacheStore" -> cache
                "locationFilter" -> proxy(LocationFilter::class.java)
                "eventTracker" -> proxy(EventTracker::class.java)
                "locationAccess" -> proxy(LocationAccess::class.java)
                "activityHelper" -> proxy(ActivityHelper::class.java)
                else -> throw UnsupportedOperationException(name)
            }
        }
    }

    @Test
    fun theInjectedMapModelShowsTheSentPosition() {
        val activity = MessageSendPositionActivity()
        // The activity is constructed, not launched; injection only fills its fields.
        MessageSendPositionComponent.builder().messageSendPositionDependencies(dependencies()).build().inject(activity)

        val model = activity.viewModelProvider.get()
        val position = MapViewModel.MapPosition(55.7, 37.6, 12.0)
        // The position is posted and the main looper idled before positionFlow is read.
        model.postPosition(position)
        ShadowLooper.idleMainLooper()

        assertEquals(position, model.positionFlow.value)
    }
}
