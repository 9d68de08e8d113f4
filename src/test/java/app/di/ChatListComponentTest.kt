/*
 * Builds ChatListComponent over an AppComponent proxy that answers each member from a name-keyed
 * map, and injects a new ChatFragment with it. The map mixes real session, preference and
 * repository objects with proxies and a hand-written chat API that records sent bodies. One test
 * sends a message through the injected view model; the other saves a contact method with one
 * injected chat and loads it with another. The two chats share only the prefs field, so the loaded
 * value can only come from the preferences.
 */
package app.di

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.location.Location
import androidx.lifecycle.SavedStateHandle
import api.remote.AnnouncementChatApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.chat.contact.ListOption
import app.dto.BaseResponse
import app.local.CounterLocalRepository
import app.model.AuthToken
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider.MessageMemoryRepository
import app.storage.PreferencesManager
import com.priravik.remote.dto.SendMessageBody
import com.quararo.chat_list.ChatFragment
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The chat fragment as its registry factory's component (ChatListComponent) injects it over the app component. */
@RunWith(RobolectricTestRunner::class)
class ChatListComponentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * Bodies passed to sendChatMessage, in order.
     */
    private val sent = mutableListOf<SendMessageBody>()

    /**
     * By default every proxied method returns null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Only sending is implemented; the other methods throw, so a test fails if it reaches them.
     */
    private val chatApi = object : AnnouncementChatApi {
        override suspend fun getDriverSurveys() = throw UnsupportedOperationException()
        override suspend fun getAnnouncements(organizationId: String) = throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long) = throw UnsupportedOperationException()
        override suspend fun getChatMessages(params: Map<String, String>) = throw UnsupportedOperationException()
        override suspend fun sendChatMessage(body: SendMessageBody): BaseResponse {
            sent += body
            return BaseResponse(success = true, message = "Delivered")
        }
    }

    /** The app component's members that the chat fragment's injection and its view model read. */
    private fun appComponent(cacheStore: CacheStore): AppComponent {
        val sessions = SessionRepository(cacheStore)
        // Saving a session with a token before anything is injected lets GetSession find a
        // logged-in driver.
        sessions.saveSession(Session(AuthToken("token-1")))
        val getSession = GetSession(sessions, TokenStorage(prefs))
        // The keys are AppComponent member names; the value for a name is returned as is when that
        // member is called.
        val members = mapOf(
            "eventTracker" to object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = true
            },
            "autoAssignFiltersFeature" to proxy<autoassign.AutoAssignFiltersFeature>(),
            "appNavigator" to proxy<app.system_notifications.SystemNotificationsFeature>(),
            "uiPreferences" to proxy<di.recommendation_orders.OrdersRecommendationFeature>(),
            "permissionManager" to proxy<app.location4.LocationFilter>(),
            "driverSessionManager" to DriverSessionManager(
                proxy(), getSession, MemoryCleaner(sessions), ShownNotificationCodes(PreferencesManager(app)), proxy(),
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            ),
            "context" to app,
            "cacheStore" to cacheStore,
            "preferenceMigrationStore" to prefs,
            "announcementChatApi" to chatApi,
            "counterLocalRepository" to CounterLocalRepository(),
            "sessionFlow" to SessionFlow(getSession, sessions),
            "messageMemoryRepository" to MessageMemoryRepository(),
            "callsignGetter" to object : CallsignGetter {
                override suspend fun getCallsign() = "A12"
            },
            "suspendAction" to proxy<app.cache.baseid.SuspendAction>(),
        )
        // A member missing from the map throws with its name, which tells which dependency the
        // injection asked for.
        return proxy { name -> members[name] ?: throw UnsupportedOperationException(name) }
    }

    /**
     * Each call builds a new component and a new fragment over the given cache store.
     */
    private fun injectedChat(cacheStore: CacheStore): ChatFragment =
        ChatFragment().also { ChatListComponent.builder().appComponent(appComponent(cacheStore)).build().inject(it) }

    @Test
    fun theInjectedViewModelSendsTheMessageThroughTheAppsChatApi() {
        // The id 42 in the saved state becomes the chat id in the sent body.
        val model = injectedChat(CacheStore()).viewModelFactory.create(SavedStateHandle(mapOf("id" to "42")))
        val replies = mutableListOf<String?>()
        model.sendErrorLive.observeForever { replies += it }

        // The location's coordinates are sent as strings, 55.5 and 37.25.
        model.sendMessage("On my way", "B7", Location("gps").apply { latitude = 55.5; longitude = 37.25 })
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(SendMessageBody("42", "On my way", "B7", "55.5", "37.25")), sent)
        // The server's message, Delivered, is what the view model posts to sendErrorLive after the
        // send.
        assertEquals(listOf<String?>("Delivered"), replies)
    }

    @Test
    fun aSavedContactMethodIsLoadedFromThePreferencesByAFreshlyInjectedChat() {
        // The save and the load use separate CacheStore instances, so only the preferences carry
        // the value across.
        runBlocking { injectedChat(CacheStore()).setChatContactMethodProvider.get().sync(ListOption.Callsign) }

        val loaded = runBlocking { injectedChat(CacheStore()).getChatContactMethodProvider.get().loadContactMethod() }

        // assertSame passes because the loaded value is the very ListOption.Callsign instance.
        assertSame(ListOption.Callsign, loaded)
    }
}
