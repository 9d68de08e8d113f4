/*
 * Runs ChatFragment inside a FragmentActivity under HostApp, whose onFragment looks the fragment
 * up in ScreenRegistry and lets its factory inject it from services. services builds a
 * ClientFragmentDependencies proxy that answers each member by method name from a map of real app
 * classes, falling back to null-answering interface proxies, with chatApi serving messages and
 * recording sent. openChat sets app.services before adding the fragment, then settle pumps the
 * main looper until the view shows what the test waits for. Tests that change AppState,
 * AppPreferences or PriravikApplication restore them in finally blocks, since those values outlive
 * a single test.
 */
package com.quararo.chat_list

import air.DriverSessionManager
import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.location.Location
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.remote.AnnouncementChatApi
import app.AppPreferences
import app.AppState
import app.PriravikApplication
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.chat.contact.ListOption
import app.content.Amount
import app.di.ClientFragmentDependencies
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.local.CounterLocalRepository
import app.location.LocationResolver
import app.location.theme.LocationThemeController
import app.location4.LocationFilter
import app.model.AuthToken
import app.notifications2.ShownNotificationCodes
import app.organization.OrganizationPreferences
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider.MessageMemoryRepository
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.providers.settings.ThemeUpdater
import app.push3.PushAnalytics
import app.scheduler.CommandScheduler
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import app.store.ItemStore
import com.priravik.driver.R
import com.priravik.remote.dto.ChatMessageResponse
import com.priravik.remote.dto.SendMessageBody
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The chat screen as the registry's factory injects it: it opens a chat, shows its messages, opens the
 * position a message shares on the position screen, and sends a typed message; a tapped sender is
 * addressed by the driver's contact method, and the driver's position goes with a message when attached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatFragmentTest.HostApp::class)
class ChatFragmentTest {

    class HostApp : Application(), HostListener, IgnoreController {
        lateinit var services: ClientFragmentDependencies
        override fun component(): Any = services
        override fun onActivity(activity: Activity) = Unit
        /**
         * A fragment with no registered screen, or whose factory result is not a FragmentInjector,
         * is left uninjected.
         */
        override fun onFragment(fragment: Fragment) {
            (ScreenRegistry.fragmentScreens[fragment.javaClass]?.create(fragment) as? FragmentInjector)?.inject(fragment)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp

    /** The chat server: a chat holds one message from a colleague; a sent message joins it as the driver's. */
    private val messages = mutableListOf(
        ChatMessageResponse(1, message = "Road closed on Main St", nickname = "Ivan", callsign = "1027", latitude = "55.5", longitude = "37.25"))
    /**
     * Every body passed to sendChatMessage, in call order.
     */
    private val sent = mutableListOf<SendMessageBody>()
    private val chatApi = object : AnnouncementChatApi {
        override suspend fun getDriverSurveys() = emptyList<com.priravik.remote.dto.KeyValueResponse>()
        override suspend fun getAnnouncements(organizationId: String) = throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long) = throw UnsupportedOperationException()
        // Returns the messages newest first, the reverse of the order they were added in.
        override suspend fun getChatMessages(params: Map<String, String>) =
messages.reversed()
        override suspend fun sendChatMessage(body: SendMessageBody): BaseResponse {
            sent += body
            // A sent message takes the next id, 2 after the single seed message, and the callsign
            // "A12" that callsignGetter also reports.
            messages += ChatMessageResponse(messages.size + 1L, message = body.message, callsign = "A12")
            return BaseResponse(success = true)
        }
    }

    /**
     * Dynamic proxy of T answering every call with answer(methodName); by default every call
     * returns null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** The app component's members, over the app's own classes; the chat server above is the edge. */
    private fun services(counters: CounterLocalRepository): ClientFragmentDependencies {
        // One CacheStore backs the session, theme and account caches, so they share state.
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val sessions = SessionRepository(cache).apply { saveSession(Session(AuthToken("token-1"))) }
        val getSession = GetSession(sessions, TokenStorage(prefs))
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val preferences = PreferencesManager(app)
        val themes = ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cache))
        // Keys are the method names of ClientFragmentDependencies; a name missing here is filled
        // in by proxyOf.
        val members = mapOf(
            "context" to app, "cacheStore" to cache, "preferenceMigrationStore" to prefs, "eventTracker" to tracker,
            "announcementChatApi" to chatApi, "counterLocalRepository" to counters, "sessionFlow" to SessionFlow(getSession, sessions),
            "messageMemoryRepository" to MessageMemoryRepository(),
            "callsignGetter" to object : CallsignGetter {
                override suspend fun getCallsign() = "A12"
            },
            "driverSessionManager" to DriverSessionManager(
                proxy(), getSession, MemoryCleaner(sessions), ShownNotificationCodes(preferences), proxy(),
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
            ),
            "orderInfoStore" to OrderInfoStore(), "driverStatusRepository" to DriverStatusRepository(),
            "preferencesManager" to preferences, "themeRepository" to themes, "organizationPreferences" to OrganizationPreferences(prefs),
            "locationThemeController" to LocationThemeController(preferences, themes,
                ThemeUpdater(ThemeLocalRepository(prefs), ThemeCacheRepository(cache)), LocationResolver(proxy())),
            "pushEvents" to PushEvents({ error("no push host") }, PushAnalytics(tracker)), "commandScheduler" to CommandScheduler(),
            // The device's fixes count as accurate.
            "permissionManager" to proxy<LocationFilter> { it == "isAccurate" },
            "itemStore" to ItemStore(), "filterRepository" to FilterRepository(proxy(), FilterOrderStorage(preferences)),
            "driverStateUseCase" to DriverStateUseCase(proxy(), proxy()),
        )
        // Members are looked up on every call, so repeated calls for a map member return the same
        // instance, while each call for a missing one builds a fresh proxy.
        return proxy { name -> members[name] ?: proxyOf(name) }
    }

    /** What the chat's injection only hands on: interfaces that answer nothing. */
    private fun proxyOf(member: String): Any? {
        // Takes the first method with that name, so overloads are not told apart.
        val type = ClientFragmentDependencies::class.java.methods.first { it.name == member }.returnType
        // Interface-typed members get a proxy that returns null from every call; members of class
        // type are simply null.
        return if (type.isInterface) Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } else null
    }

    /**
     * Collects the text of every TextView in depth-first order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls done() for up to 5000 ms of wall-clock time, advancing the main looper by 100 ms each
     * turn; it returns quietly on timeout, so callers assert afterwards.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // The chat reloads half a second after a send.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The short real sleep lets work on other threads post its results back to the main
            // looper before the next check.
            Thread.sleep(10)
        }
    }

    /** The chat screen on a chat, once its messages show. */
    private fun openChat(id: String = "42", allowSendLocation: Boolean = false): Pair<FragmentActivity, ChatFragment> {
        // Kept outside services so the polling period can be saved once the fragment has started.
        val counters = CounterLocalRepository()
        // Must be set before the fragment is added, since HostApp injects from it.
        app.services = services(counters)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val chat = ChatFragment().apply { arguments = ChatFragmentArgs(id, "Dispatcher", -1, allowSendLocation).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        // The messages are polled at the server's list period.
        counters.save(Amount.listTimePeriod(60_000))
        val list = activity.requireViewById<View>(R.id.messageList)
        settle { "Road closed on Main St" in texts(list) }
        // If the first load never shows the seed message, the failure lists the texts that were
        // visible.
        assertTrue(texts(list).toString(), "Road closed on Main St" in texts(list))
        return activity to chat
    }

    private fun FragmentActivity.send(text: String) {
        requireViewById<EditText>(R.id.messageInput).setText(text)
        requireViewById<View>(R.id.sendButton).performClick()
        // The input being cleared is taken as the send having been accepted.
        settle { requireViewById<EditText>(R.id.messageInput).text.isEmpty() }
    }

    @Test
    fun theChatShowsItsMessagesOpensASharedPositionAndSendsATypedMessage() {
        val (activity, _) = openChat()
        val list = activity.requireViewById<View>(R.id.messageList)

        // Tapping the message's location opens MessageSendPositionActivity with the sender's
        // callsign and the coordinates parsed from "55.5" and "37.25" into doubles.
        list.requireViewById<View>(R.id.chatMessageLocation).performClick()
        val position = shadowOf(activity).nextStartedActivity
        assertEquals(MessageSendPositionActivity::class.java.name, position.component?.className)
        assertEquals(listOf("1027", 55.5, 37.25),
            listOf(position.getStringExtra("callsign"), position.getDoubleExtra("latitude", 0.0), position.getDoubleExtra("longitude", 0.0)))

        activity.send("On my way")
        settle { "On my way" in texts(list) }

        // A plain send carries the chat id "42" and no addressee or position.
        assertEquals(listOf(SendMessageBody("42", "On my way", null, null, null)), sent)
        assertTrue(texts(list).toString(), "On my way" in texts(list))
    }

    @Test
    fun aTappedSenderIsAddressedByTheSavedContactMethodWhileTheMessageKeepsItsPrefix() {
        val (activity, chat) = openChat()
        // Saves Callsign as the contact method first, so a tap addresses the sender by its
        // callsign "1027".
        runBlocking { chat.setChatContactMethodProvider.get().sync(ListOption.Callsign) }
        val input = activity.requireViewById<EditText>(R.id.messageInput)

        // Tapping the colleague's bubble prefills the input with the callsign and a comma.
        activity.requireViewById<View>(R.id.chatMessageBubble).performClick()
        assertEquals("1027, ", input.text.toString())
        activity.send("1027, wait at gate 2")
        activity.requireViewById<View>(R.id.chatMessageBubble).performClick()
        activity.send("Hello all")

        // The addressee is sent only while the message keeps the tapped prefix: "Hello all"
        // replaced it, so its to is null.
        assertEquals(listOf("1027" to "1027, wait at gate 2", null to "Hello all"), sent.map { it.to to it.message })
    }

    @Test
    fun anOrderChatWithoutTheDriversMessageAfterAReloadPrefillsAHelpRequestOnce() {
        // An id beginning with "-" opens an order chat, and the seed message is not the driver's,
        // so the prefill applies.
        val (activity, _) = openChat("-77")
        val input = activity.requireViewById<EditText>(R.id.messageInput)

        settle { input.text.isNotEmpty() }
        // The prefill is the app's prefillMessage string, set after a load finds no message of the
        // driver's.
        assertEquals(activity.getString(R.string.prefillMessage), input.text.toString())
        input.setText("")
        // The next polls, a list period apart, still find no message of the driver's.
        repeat(2) { ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS) }

        // The cleared input stays empty: the prefill happens once per screen.
        assertEquals("", input.text.toString())
    }

    @Test
    fun aPollingDriverReadsTheGeneralChatBehindABanNoticeThatStaysClosedOnceConfirmed() {
        // AppState.isPolling is process-wide, so it is reset in finally for later tests.
        AppState.isPolling = true
        try {
            val (activity, _) = openChat("7")
            val ban = activity.requireViewById<View>(R.id.chatBanView)
            settle { ban.visibility == View.VISIBLE }
            // While the ban notice shows, the input bar is hidden.
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(ban.visibility, activity.requireViewById<View>(R.id.inputBar).visibility))

            activity.requireViewById<View>(R.id.closeButton).performClick()
            settle { ban.visibility == View.GONE }
            // The confirmation is remembered across screens, so a newly opened chat starts with
            // the notice gone; AppPreferences.chatBanConfirmed is cleared in finally.
            val (again, _) = openChat("7")

            assertEquals(listOf(View.GONE, View.GONE), listOf(ban.visibility, again.requireViewById<View>(R.id.chatBanView).visibility))
        } finally {
            AppState.isPolling = false
            AppPreferences.chatBanConfirmed = null
        }
    }

    @Test
    fun aPositionTheDriverAttachesGoesWithTheNextMessageOnly() {
        // lastLocation is the position that gets attached; it is cleared in finally.
        PriravikApplication.lastLocation = Location("gps").apply { latitude = 55.5; longitude = 37.25 }
        try {
            val (activity, _) = openChat(allowSendLocation = true)
            val input = activity.requireViewById<EditText>(R.id.messageInput)
            // A tap on the input's location icon, at its end.
            input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, input.right.toFloat(), 1f, 0))
            // The touch just before this attaches the position, so only this first send should
            // carry it.
            activity.send("Here I am")
            activity.send("Thanks")

            // Only the first message carries the coordinates, as strings; the attachment is
            // dropped after one send.
            assertEquals(listOf(listOf("55.5", "37.25"), listOf(null, null)), sent.map { listOf(it.latitude, it.longitude) })
        } finally {
            PriravikApplication.lastLocation = null
        }
    }
}
