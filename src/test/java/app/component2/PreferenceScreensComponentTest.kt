/*
 * Injects three settings screens through their components, each built over a proxy that answers
 * the component's dependency getters from a name-to-object map. Field values are then checked by
 * identity against the objects given. The general settings test uses anyDependencies, so getters
 * absent from its map still return a non-null object. The sound test uses dependencies, where such
 * getters return null. The font scale test checks that the injected provider yields a
 * FontScaleViewModel.
 */
package app.component2

import analytics.EventTracker
import analytics.MapProvider
import app.cache2.CacheStore
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.fontscale.ItemSaver
import app.location.LocationAccess
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.settings.ChatSettings
import app.settings.ConfigSettings
import app.settings.DisplaySettings
import app.settings.RingtoneSettings
import app.settings3.SettingsFragment
import app.sound.SoundSettingsFragment
import com.quararo.preferences.fontscale.FontScaleActivity
import com.quararo.preferences.fontscale.FontScaleViewModel
import java.lang.reflect.Proxy
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import voip.ActivityHelper

/** The settings screens take their members from the dependencies their components are built with. */
@RunWith(RobolectricTestRunner::class)
class PreferenceScreensComponentTest {

    /**
     * Every call on the returned proxy returns null.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Looks each called method's name up in values; a name not in the map makes the getter return
     * null.
     */
    private inline fun <reified T> dependencies(values: Map<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            values[method.name]
        } as T

    /**
     * Shared by the settings objects built in all three tests.
     */
    private val tracker = stub<EventTracker>()

    /** Answers each getter from [values]; any other getter gets an unconstructed object of its type. */
    private inline fun <reified T> anyDependencies(values: Map<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            values[method.name] ?: blank(method.returnType)
        } as T

    /**
     * For an interface, returns a proxy that answers null to every call. For a class, allocates an
     * instance through Unsafe without running a constructor, so none of the class's own
     * dependencies are needed. Unsafe is reached by reflection on its class name.
     */
    private fun blank(type: Class<*>): Any = if (type.isInterface) {
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null }
    } else {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)
    }

    @Test
    fun theGeneralSettingsAreInjectedFromTheAppDependencies() {
        val config = ConfigSettings(tracker)
        val ringtones = RingtoneSettings(tracker)
        val chat = ChatSettings(tracker)
        val display = DisplaySettings(tracker)
        val screen = SettingsFragment()

        // Only the four settings objects are given; every other getter of
        // SettingsFragmentDependencies gets a blank object.
        OrganizationState.builder()
            .dependencies(anyDependencies<SettingsFragmentDependencies>(mapOf(
                "configSettings" to config, "ringtoneSettings" to ringtones,
                "chatSettings" to chat, "displaySettings" to display,
            )))
            .build().inject(screen)

        // The pairing is by field: analytics gets configSettings, featureConfig gets
        // ringtoneSettings, advanceAnalytics gets chatSettings and displayAnalytics gets
        // displaySettings.
        assertSame(config, screen.analytics)
        assertSame(ringtones, screen.featureConfig)
        assertSame(chat, screen.advanceAnalytics)
        assertSame(display, screen.displayAnalytics)
    }

    @Test
    fun theSoundsScreenIsInjectedFromItsParent() {
        val config = ConfigSettings(tracker)
        val ringtones = RingtoneSettings(tracker)
        val store = stub<MapProvider>()
        val screen = SoundSettingsFragment()

        // The parent is a PhoneStartResult proxy; settingsStore is expected to receive the object
        // given under notificationsInteractor.
        FragmentComponent2.builder()
            .setParentComponent(dependencies<PhoneStartResult>(
                mapOf("configSettings" to config, "ringtoneSettings" to ringtones, "notificationsInteractor" to store)
            ))
            .build().inject(screen)

        assertSame(config, screen.analytics)
        assertSame(ringtones, screen.featureConfig)
        assertSame(store, screen.settingsStore)
    }

    @Test
    fun theFontScaleScreenGetsItsViewModelFromTheAppDependencies() {
        val context = RuntimeEnvironment.getApplication()
        // FontScaleMigration is registered on the store this repository reads; the loader and
        // saver below share the repository and memory.
        val repository = FontScaleRepository(
            PreferenceMigrationStore(context, SharedPreferencesStorage(context), setOf(FontScaleRepository.FontScaleMigration()))
        )
        val memory = FontScalePreference(CacheStore())
        val screen = FontScaleActivity()

        AppComponent.builder()
            .setDependencies(dependencies<ScreenDependencies>(mapOf(
                "getItemLoader" to ItemLoader(repository, memory),
                "getItemSaver" to ItemSaver(repository, memory),
                "getDisplaySettings" to DisplaySettings(tracker),
                "getLocationAccess" to stub<LocationAccess>(),
                "getActivityHelper" to stub<ActivityHelper>(),
            )))
            .build().inject(screen)

        // get() builds the model on demand, so this also checks that the injected providers can
        // produce it without failing.
        assertTrue(screen.viewModelProvider.get() is FontScaleViewModel)
    }
}
