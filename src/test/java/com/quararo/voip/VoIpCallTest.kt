/*
 * Checks how the app drives the VoIP library's bound service, with a Line object registered
 * through Robolectric's bind-service shadow in place of VoIpService. Line keeps every callback the
 * app registers and, in call order, every command the app sends, and it reports a call state the
 * test sets. The tests reach the line in one of two ways: a login through the LoggedInDriver rule,
 * whose answer carries the SIP account, or a VoIpManager built directly by manager() and
 * connect(). The binding has to be registered before the app binds, so each helper registers it
 * first. Loops then run the main looper until a condition holds.
 */
package com.quararo.voip

import android.content.ComponentName
import android.media.AudioManager
import android.view.View
import backend.BackendDispatcher
import backend.LoggedInDriver
import org.junit.Rule
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.voiplib.VoIpService
import com.priravik.voiplib.VoIpService2
import com.priravik.voiplib.VoIpServiceCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import memory.MemoryFlagWriter
import memory.MemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import sysparams.SystemParameterRepository
import voip.NetworkQualityFlag
import voip.SipLogger
import voip.VoIpCallProvider
import voip.VoIpManager
import voip.account.SipData

/** An in-app call rings through the SIP line's manager, opens the call screen through the call service, and is hung up there. */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class VoIpCallTest {

    /** The VoIP library's bound service at the edge: it rings through the callbacks the app registers and records what the app asks of it. */
    private class Line : VoIpService2.VoIpServiceStub() {
        /**
         * Callbacks registered and not yet unregistered; the tests call single() on this, so a
         * login must register exactly one.
         */
        val callbacks = mutableListOf<VoIpServiceCallback>()
        /**
         * Commands in the order the app sent them; the tests compare the whole list, so order and
         * repeats both matter.
         */
        val asked = mutableListOf<String>()
        /**
         * The value getCallState returns; the disconnect test sets 3 and then 5 to choose how
         * disconnect behaves.
         */
        var state = 0
        override fun registerCallback(callback: VoIpServiceCallback) { callbacks += callback }
        override fun unregisterCallback(callback: VoIpServiceCallback) { callbacks -= callback }
        override fun hangUp() { asked += "hangUp" }
        override fun stopCall() { asked += "stopCall" }
        override fun acceptCall() { asked += "acceptCall" }
        override fun mute() { asked += "mute" }
        override fun getCallState() = state
    }

    /**
     * JUnit makes a new test instance for each test method, so the line, its lists and lineState
     * start empty in every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val line = Line()
    /**
     * SettingsSaver in manager() writes the polled line state here; the disconnect test waits on
     * it.
     */
    private val lineState = StateHolder()

    /**
     * Builds a new manager on each call, with a main-thread scope and the test's lineState, so two
     * connect() calls give two separate managers over the same line.
     */
    private fun manager() = VoIpCallProvider.createVoIpCall(
        CoroutineScope(Dispatchers.Main), app, MobileCellCollector(app), SettingsSaver(lineState),
        { MemoryFlagWriter(MemoryRepository()) },
        VoipLoader(VoipRepository(PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())), VoipSetting(CacheStore())),
        NetworkQualityFlag(SystemParameterRepository(object : SystemParameterSource {
            // Every key reads as no parameter, so NetworkQualityFlag works without any system
            // parameters.
            override fun getParameter(key: String) = null
        })),
        SipLogger(),
    )

    /** The VoIP switch is read from a DataStore, off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after ten seconds without failing; the caller's later asserts report a timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs work posted to the main thread; the sleep lets the DataStore read off the main
            // thread move on between rounds.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Binds the line, then starts a call and returns once the app has registered its callback with
     * the line.
     */
    private fun connect(): VoIpManager {
        // Must come before startCall; a bind made before this registration would not reach the
        // line.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoIpService::class.java), line)
        return manager().also {
            it.startCall(SipData("1001", "secret", "sip.local", "stun.local"))
            idleUntil { line.callbacks.isNotEmpty() }
        }
    }

    /**
     * The rule supplies the backend, login, settle and the screens list the tests add activities
     * to.
     */
    @get:Rule
    val session = LoggedInDriver()

    /** A driver with a SIP account at the server logs in: the app takes the account from the login answer and starts the line with it. */
    private fun loginWithSipLine() {
        // Registered before login because the login itself starts the line.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoIpService::class.java), line)
        // Driver 7 gets a SIP account on the backend, so the login answer carries these four
        // values.
        session.backend.addDriver(7, "101", "123456").sip = BackendDispatcher.SipAccount("1001", "secret", "sip.local", "stun.local")
        session.login()
        // The line counts as started once the app has registered its callback.
        session.settle { line.callbacks.isNotEmpty() }
    }

    @Test
    fun aDriverWithASipAccountLogsInTheLineStartsAndARingOpensTheCallScreenForThePeerWhereHangingUpStopsTheCall() {
        loginWithSipLine()
        // nextStartedService pops starts one at a time and yields null when none are left, which
        // ends the sequence; first throws if no start names VoIpService.
        val bind = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == VoIpService::class.java.name }
        // Maps each extra key to its value; the STUN address is not checked.
        assertEquals(listOf("1001", "secret", "sip.local"), listOf("EXTRA_SIP_LOGIN", "EXTRA_SIP_PASSWORD", "EXTRA_SIP_REG_ADDR").map(bind::getStringExtra))

        // A message on the line's callback is the ring; its text becomes the peer name on the
        // screen.
        line.callbacks.single().onMessage("Dispatcher 7")
        ShadowLooper.idleMainLooper()
        // The call service's start, among the VoIP service's binds.
        val serviceIntent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == VoIpCallService::class.java.name }
        // Flags 0 and start id 1; starting the command is what makes the service open the call
        // screen.
        Robolectric.buildService(VoIpCallService::class.java, serviceIntent).create().startCommand(0, 1)
        val screenIntent = shadowOf(app).nextStartedActivity
        assertEquals(VoIpCallActivity::class.java.name, screenIntent.component?.className)

        // setup runs create, start and resume; the screen is added to the rule's list.
        val screen = Robolectric.buildActivity(VoIpCallActivity::class.java, screenIntent).setup().also { session.screens += it }.get()
        assertEquals("Dispatcher 7", screen.requireViewById<TextView>(R.id.tvPeerName).text.toString())

        ShadowLooper.idleMainLooper()
        screen.requireViewById<TextView>(R.id.btnHangUp).performClick()
        // Connecting asked the line to register; the screen's hang-up stops the call.
        assertEquals(listOf("hangUp", "stopCall"), line.asked)
        // A hang-up from the screen also closes the screen.
        assertTrue(screen.isFinishing)
    }

    /**
     * Marks the active network as a connected mobile network of the given subtype, which the app
     * reads when a call comes in.
     */
    private fun network(subtype: Int) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED)
    )

    @Test
    fun anIncomingCallOnTheLoggedInDriversLineIsDeclinedOnASlowNetworkMutedWhileThePhoneIsIdleAndAnsweredDuringAPhoneCall() {
        // Set before login, so the line comes up on EDGE.
        network(TelephonyManager.NETWORK_TYPE_EDGE)
        loginWithSipLine()
        val incoming = line.callbacks.single()

        // On EDGE the ring is declined, which sends hangUp and then stopCall.
        incoming.onStateChanged("incoming")
        network(TelephonyManager.NETWORK_TYPE_LTE)
        // On LTE with the phone idle the same ring is muted.
        incoming.onStateChanged("incoming")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        // With the phone off the hook the ring is accepted.
        incoming.onStateChanged("incoming")

        assertEquals(listOf("hangUp", "stopCall", "mute", "acceptCall"), line.asked)
    }

    @Test
    fun disconnectingStopsOnlyACallUnderWayAndThePolledStateIsSaved() {
        // With state 3, disconnecting sends only hangUp.
        line.state = 3
        connect().disconnect()
        // With state 5, disconnecting sends hangUp and then stopCall, and the poll saves
        // Connected(5).
        line.state = 5
        val manager = connect()
        // The poll has to land in lineState before disconnecting, or the saved-state check races
        // it.
        idleUntil { lineState.state == Settings2.Connected(5) }
        manager.disconnect()

        assertEquals(Settings2.Connected(5), lineState.state)
        // One hangUp from the first manager; hangUp and stopCall from the second.
        assertEquals(listOf("hangUp", "hangUp", "stopCall"), line.asked)
    }

    /**
     * Opens the call screen with no intent; the binding comes first because the screen binds to
     * the VoIP service.
     */
    private fun screen(): VoIpCallActivity {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoIpService::class.java), line)
        return Robolectric.buildActivity(VoIpCallActivity::class.java).setup().also { session.screens += it }.get()
    }

    @Test
    fun theCallScreensDialpadOpensOnItsLayoutAndAKeyShowsItsDigit() {
        val screen = screen()
        screen.requireViewById<TextView>(R.id.btnDialpad).performClick()
        // Lets the fragment transaction commit so the fragment can be found by tag; the cast
        // throws if another type is found.
        ShadowLooper.idleMainLooper()
        val dialpad = screen.supportFragmentManager.findFragmentByTag("call_dialpad") as DialpadFragment
        dialpad.requireView().findViewById<TextView>(R.id.five).performClick()
        // A key press writes its digit into the screen's own digit field, not the dialpad's.
        assertEquals("5", screen.requireViewById<TextView>(R.id.tvDigits).text.toString())
    }

    @Test
    fun theCallScreensRouteChooserShowsTheThreeRoutesAndATappedOneTakesTheSound() {
        val screen = screen()
        // Opens the chooser again on every call, because tapping a row closes it.
        fun rows(): List<View> {
            screen.requireViewById<TextView>(R.id.btnRoute).performClick()
            ShadowLooper.idleMainLooper()
            val chooser = screen.supportFragmentManager.findFragmentByTag("call_route_chooser") as RouteChooserFragment
            val list = chooser.requireView().findViewById<RecyclerView>(R.id.list)
            // Without a measure and a layout the RecyclerView creates no child views, and
            // childCount stays 0.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        val audio = app.getSystemService(AudioManager::class.java)
        // Rows come in this fixed order, so index 0 is Speaker and index 2 is Phone.
        assertEquals(listOf("Speaker", "Bluetooth", "Phone"), rows().map { it.findViewById<TextView>(R.id.title).text.toString() })

        // Speaker turns the speakerphone on and closes the chooser.
        rows()[0].performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(audio.isSpeakerphoneOn)
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("call_route_chooser"))
        // Phone, from a newly opened chooser, turns the speakerphone off again.
        rows()[2].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(false, audio.isSpeakerphoneOn)
    }
}
