/*
 * Tests InnViewModel over a reflection proxy of DriverProfileApi that records each call and
 * answers from a fixed table, together with real session, account and push-event objects. The load
 * answer puts a Driver_Callsign item ahead of the Driver_Inn item, whose JSON properties fill the
 * form. Effects posted through PushEvents are collected in effects, and each test feeds onEvent
 * and idles the main looper before reading stateLiveData. Unknown API methods throw, so any call
 * the table does not expect fails the test.
 */
package app.dalleria

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.profile.analytics.ProfileSelfAnalytics
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import com.priravik.remote.dto.EnableSelfEmploymentModeBody
import com.priravik.remote.dto.GetInnResponse
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.SimpleListItem
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The tax id screen: the Driver_Inn profile item fills the form, edits decide the save button, saving sends the typed number. */
@RunWith(RobolectricTestRunner::class)
class InnViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * Each API call as its method name and its first argument, or null for calls without
     * arguments; tests read the last entry to see which save request went out.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val effects = mutableListOf<UiEvent>()

    /**
     * Turns any interface into a dynamic proxy; args is null for methods without parameters, so it
     * is replaced with an empty array before answer sees it.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The properties JSON drives the form: the first test expects Info as description, Description
     * as subDescription, ChangeAllowed as changeAllowed and SelfEmploymentIsActive false as
     * isActivated false.
     */
    private val innItem = SimpleListItem(
        title = "Tax id",
        subTitle = "Self-employment",
        type = "Driver_Inn",
        properties = """{"ChangeAllowed":true,"Info":"Register first","Description":"Checked by the service","SelfEmploymentIsActive":false}"""
    )

    /**
     * With offline set, getSelfEmploymentInfo throws, which stands for a failed load; otherwise it
     * returns an empty number, so any typed number differs from the loaded one.
     */
    private fun viewModel(offline: Boolean = false): InnViewModel {
        val profileApi = apiOf<DriverProfileApi> { name, args ->
            calls += name to args.firstOrNull()
            when (name) {
                "getSelfEmploymentInfo" -> if (offline) error("offline") else GetInnResponse("")
                "getNewDriverInfo" -> InfoDriver(info = listOf(SimpleListItem(type = "Driver_Callsign"), innItem))
                "enableSelfEmploymentMode", "turnOffSelfEmploymentMode" -> BaseResponse(success = true, message = "Saved")
                else -> error(name)
            }
        }
        val sessions = SessionRepository(cacheStore)
        // The fifth argument is a proxy whose every method returns null.
        val manager = DriverSessionManager(
            profileApi, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), apiOf { _, _ -> null },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
        )
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The push host function throws, so the test fails if anything in the view model asks for
        // it.
        val events = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        // Kept observed for the whole test so every effect is recorded, in order.
        events.getEffectLiveData().observeForever { effects += it }
        // Idling right after construction lets the load work posted to the main looper finish
        // before the tests read the state.
        return InnViewModel(manager, profileApi, ProfileSelfAnalytics(tracker), events)
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun theProfileItemFillsTheFormAndSavingSendsTheTypedNumber() {
        val vm = viewModel()
        // An empty observer keeps the LiveData active so its value is updated.
        val state = vm.stateLiveData.also { it.observeForever { } }

        assertEquals("Tax id", state.value?.title)
        assertEquals("Register first", state.value?.description)
        assertEquals("Checked by the service", state.value?.subDescription)
        assertTrue(state.value!!.changeAllowed)
        assertFalse(state.value!!.isActivated)
        assertFalse(state.value!!.visibleProgress)

        vm.onEvent(InnViewModel.Event.SelfEmploymentToggled)
        ShadowLooper.idleMainLooper()
        // Turning the mode on with no number typed is no change worth saving.
        assertFalse(state.value!!.saveEnabled)

        // Typing a number that differs from the loaded empty one enables save.
        vm.onEvent(InnViewModel.Event.InnChanged("500100732259"))
        ShadowLooper.idleMainLooper()
        assertTrue(state.value!!.saveEnabled)

        var finished = false
        // Any toast emission marks the save as finished.
        vm.toast.observeForever { finished = true }
        vm.onEvent(InnViewModel.Event.SaveClicked)
        ShadowLooper.idleMainLooper()

        // With the mode on, the save sends the typed number in an EnableSelfEmploymentModeBody.
        assertEquals("enableSelfEmploymentMode" to EnableSelfEmploymentModeBody("500100732259"), calls.last())
        // The server's message Saved reaches the effects once, as a TextMessage.
        assertEquals(listOf<UiEvent>(UiEvent.TextMessage("Saved")), effects)
        assertTrue(finished)
    }

    @Test
    fun switchingTheModeOffAgainRestoresNothingToSave() {
        val vm = viewModel()
        val state = vm.stateLiveData.also { it.observeForever { } }

        // The three events are queued with no idling between them; two toggles bring the mode back
        // to off.
        vm.onEvent(InnViewModel.Event.InnChanged("1234"))
        vm.onEvent(InnViewModel.Event.SelfEmploymentToggled)
        vm.onEvent(InnViewModel.Event.SelfEmploymentToggled)
        ShadowLooper.idleMainLooper()
        // The number still differs from the loaded one, so save stays on.
        assertTrue(state.value!!.saveEnabled)

        vm.onEvent(InnViewModel.Event.SaveClicked)
        ShadowLooper.idleMainLooper()
        // The mode is off, so the save turns it off instead of sending the number.
        assertEquals("turnOffSelfEmploymentMode", calls.last().first)
    }

    @Test
    fun aFailedLoadLeavesNothingToSave() {
        // A failed load must still hide the progress indicator.
        val state = viewModel(offline = true).stateLiveData.also { it.observeForever { } }

        assertFalse(state.value!!.visibleProgress)
        // Saving the blank form would turn the mode off.
        assertFalse(state.value!!.saveEnabled)
    }
}
