/*
 * Builds the VoIP manager through its provider with real collaborators. These are a line-state
 * holder written through SettingsSaver, a VoIP switch kept in preferences, a VoIP setting in an
 * in-memory cache, and a parameter source with no values. Robolectric maps binding of VoIpService
 * to the binder of a service it creates. The first test starts a line, waits for a saved state,
 * and checks one bind and then one unbind; the second turns the switch off first and expects no
 * bind and an unchanged state.
 */
package voip

import android.content.ComponentName
import android.os.Looper
import app.PriravikApplication
import app.cache2.CacheStore
import app.memory.SystemParameterSource
import app.netinfo.MobileCellCollector
import app.network.builder.VoipLoader
import app.network.builder.VoipRepository
import app.network.builder.VoipSetting
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider2.SettingsSaver
import app.settings.Settings2
import app.timer2.StateHolder
import com.priravik.voiplib.VoIpService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import memory.MemoryFlagWriter
import memory.MemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sysparams.SystemParameterRepository
import voip.account.SipData

/** The SIP line: started with the driver's account it binds the VoIP service and saves the polled line state, unless VoIP is turned off. */
@RunWith(RobolectricTestRunner::class)
class VoIpManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The manager saves the polled line state here through SettingsSaver, and the tests read it
     * back from here.
     */
    private val lineState = StateHolder()
    private val voipSwitch = VoipRepository(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
    private val account = SipData("1001", "secret", "sip.local", "stun.local")
    /**
     * The second test waits for this to become non-null as the sign that the loader has run.
     */
    private val voipSetting = VoipSetting(CacheStore())

    /**
     * Each call builds a new manager on the main dispatcher, so its coroutines run only when the
     * test idles the main looper.
     */
    private fun manager() = VoIpCallProvider.createVoIpCall(
        CoroutineScope(Dispatchers.Main),
        context,
        MobileCellCollector(context),
        SettingsSaver(lineState),
        { MemoryFlagWriter(MemoryRepository()) },
        VoipLoader(voipSwitch, voipSetting),
        NetworkQualityFlag(SystemParameterRepository(object : SystemParameterSource {
            // Every parameter is missing, so the network-quality flag gets null for each key.
            override fun getParameter(key: String) = null
        })),
        SipLogger(),
    )

    /** The VoIP switch is read from a DataStore, off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // Waits up to 10 s of wall time and returns quietly on timeout, leaving the failure to the
        // asserts that follow.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(10)
        }
    }

    init {
        // As the application's onCreate leaves it: the user agent reads the build's version through it.
        PriravikApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, context)
        // Binding VoIpService then connects to this binder, so startCall's connection can
        // complete.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, VoIpService::class.java),
            Robolectric.setupService(VoIpService::class.java).onBind(null),
        )
    }

    @Test
    fun anEnabledLineBindsTheServiceAndSavesItsStateUntilDisconnected() {
        val manager = manager()

        // startCall returns at once, and the bind and state saving come after the switch is read,
        // hence the wait.
        manager.startCall(account)
        idleUntil { lineState.state != Settings2.Initial }
        // One started line makes exactly one bound connection.
        assertEquals(1, shadowOf(context).boundServiceConnections.size)
        // The stand-in service has no SIP stack: its call state stays 0, saved as disconnected.
        assertEquals(Settings2.Disconnected, lineState.state)

        manager.disconnect()
        // disconnect unbinds at once, with no looper idling before the check.
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
    }

    @Test
    fun aLineTurnedOffInSettingsBindsNothing() {
        // Written before the manager exists, so the manager's read of the switch already sees it
        // off.
        runBlocking { voipSwitch.writeEnabled(false) }

        manager().startCall(account)
        // A loaded VoIP setting marks that the switch has been read, and one more idle runs
        // anything posted after it.
        idleUntil { voipSetting.get() != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, shadowOf(context).boundServiceConnections.size)
        // No line state was saved, so it is still Initial.
        assertEquals(Settings2.Initial, lineState.state)
    }
}
