/*
 * Tests the chat tab's channel view model against real collaborators: a database built for the
 * Robolectric application, a push interactor over it seeded with one message, a session repository
 * holding a given token, and a channel repository whose API returns fixed responses or throws.
 * Each test gets a model from viewModel, observes its LiveData forever, sends one or more events,
 * and then calls settle so that results from other threads reach the main looper. Analytics events
 * go into a list that a test can check, and the database is closed after each test.
 */
package com.quararo.chat_list.channel

import air.PushMessageRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.MessageApi
import app.auth.session.GetSession
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.chat.list.ChatAnalytics
import app.content.Amount
import app.di11.DatabaseModule
import app.local.CounterLocalRepository
import app.model.AuthToken
import app.model.Link
import app.notifications.LocalQueryUseCase
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.PushMessageInteractor
import channel.Channel
import channel.ChannelApi
import channel.ChannelRemoteSource
import channel.ChannelRepository
import channel.ChannelResponse
import com.priravik.remote.dto.push.PushMessage
import com.quararo.chat_list.channel.ChannelsViewModel.ChannelsEvent
import com.quararo.chat_list.channel.ChannelsViewModel.Navigation
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** The chat tab's list job through its view model over the real push store, counters, session and channel repository. */
@RunWith(RobolectricTestRunner::class)
class ChannelsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = DatabaseModule.provideDatabase(context)
    /**
     * The test and the model share this counter store through LocalQueryUseCase, so a count saved
     * before the model is built is visible to it.
     */
    private val counters = CounterLocalRepository()
    /**
     * Records each tracker call as its event name and its params as a map, or null when no params
     * are passed.
     */
    private val events = mutableListOf<Pair<String, Map<String, String>?>>()

    /**
     * JUnit makes a new instance for each test method, so each test opens its own database and
     * closes it here.
     */
    @After
    fun close() = database.close()

    /**
     * With no responses the fake API returns an empty list; when failure is set, every getChannels
     * call throws it instead.
     */
    private fun viewModel(token: String, vararg responses: ChannelResponse, failure: Exception? = null): ChannelsViewModel {
        val messageApi = Retrofit.Builder().baseUrl("http://localhost/").build().create(MessageApi::class.java)
        val pushes = PushMessageInteractor(PushMessageRepository(messageApi, DatabaseModule.provideSyncDao(database),
            DatabaseModule.provideAccessDao(database)))
        // One push message is saved before the model exists; the first test expects the
        // Notification item to have a count of 1, matching this single message. runBlocking is
        // needed because saveMessage is a suspend call.
        runBlocking { pushes.saveMessage(PushMessage(serverMessageId = "m1", message = "Hello", type = "news")) }
        val sessions = SessionRepository(CacheStore())
        sessions.saveSession(Session(AuthToken(token)))
        // A session with the given token is saved first, and GetSession reads from that
        // repository.
        val getSession = GetSession(sessions, TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())))
        val channels = ChannelRepository(ChannelRemoteSource(object : ChannelApi {
            // The failure wins over the responses: failure?.let throws, so the elvis branch only
            // runs when failure is null.
            override suspend fun getChannels(): List<ChannelResponse> = failure?.let { throw it } ?: responses.toList()
        }))
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean {
                events += name to params?.toMap()
                return true
            }
        }
        return ChannelsViewModel(pushes, SessionFlow(getSession, sessions), LocalQueryUseCase(counters), channels,
            ChatAnalytics(tracker))
    }

    /**
     * Twenty rounds of 25 ms each give other threads about half a second, idling the main looper
     * after each sleep.
     */
    private fun settle() {
        // Room answers the unread counts on its own thread; the main looper then applies them.
        repeat(20) {
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theListShowsTheInboxAndAnnouncementsWithTheirCountsBeforeTheServersChannels() {
        // Three administration messages are expected to become the Announcement item's count of 3.
        counters.save(Amount.administrationMessages(3))
        // The expected Chat item takes 5 as its count and uses 20 and true for its Chat type, so
        // this response's 1 is expected to become true.
        val model = viewModel("token-1", ChannelResponse("7", "Dispatcher", "Last words", 20, 1, 5))
        val states = mutableListOf<ChannelsViewModel.State>()
        model.state.observeForever { states += it }

        model.onEvent(ChannelsEvent.Start)
        settle()

        // Only the last state is checked, because earlier emissions may come before the counts and
        // channels arrive.
        val state = states.last()
        assertFalse(state.isVisible)
        assertEquals(
            listOf(
                Channel(1, Channel.ChannelType.Notification),
                Channel(3, Channel.ChannelType.Announcement),
                Channel("7", "Dispatcher", "Last words", 5, Channel.ChannelType.Chat(20, true)),
            ),
            state.items
        )
    }

    @Test
    fun eachKindOfChannelLeadsToItsScreenAndAChatIsLoggedWithTheSessionsAccess() {
        // No channel responses are given, because this test only sends clicks.
        val model = viewModel("token-1")
        val navigation = mutableListOf<Navigation>()
        model.navigation.observeForever { navigation += it }

        // Only the item's type decides the screen; the counts 2 and 0 and the survey's count of 1
        // play no part in what is expected.
        model.onEvent(ChannelsEvent.Click(Channel(2, Channel.ChannelType.Notification)))
        model.onEvent(ChannelsEvent.Click(Channel(0, Channel.ChannelType.Announcement)))
        model.onEvent(ChannelsEvent.Click(Channel("3", "Surveys", null, 1, Channel.ChannelType.Survey)))
        val link = Link("https://example.org/news")
        model.onEvent(ChannelsEvent.Click(Channel(link.value, "News", null, 0, Channel.ChannelType.Other(link))))
        model.onEvent(ChannelsEvent.Click(Channel("7", "Dispatcher", null, 0, Channel.ChannelType.Chat(null, false))))
        settle()

        assertEquals(
            listOf(
                Navigation.Notifications,
                Navigation.Announcements,
                Navigation.Surveys("Surveys"),
                Navigation.Web(link, "News"),
                Navigation.Action("7", "Dispatcher", null, false),
            ),
            navigation
        )
        // There is exactly one event, so of all five clicks only the Chat click is logged. Its id
        // is the channel id "7", logged under a session whose token is "token-1".
        assertEquals("bChatID" to mapOf("id" to "7", "access" to "1", "type" to "0"), events.single())
    }

    @Test
    fun aFailedLoadReachesTheScreenAndTheLocalChannelsStay() {
        val failure = IOException("offline")
        // An empty token and a thrown IOException; the event is Refresh, not Start.
        val model = viewModel("", failure = failure)
        val navigation = mutableListOf<Navigation>()
        val states = mutableListOf<ChannelsViewModel.State>()
        model.navigation.observeForever { navigation += it }
        model.state.observeForever { states += it }

        model.onEvent(ChannelsEvent.Refresh)
        settle()

        // assertSame checks that the Error navigation carries the very exception the API threw,
        // not a copy or a wrapper.
        assertSame(failure, (navigation.single() as Navigation.Error).error)
        // The Notification and Announcement items still appear even though the server load failed.
        assertEquals(
            listOf(Channel.ChannelType.Notification, Channel.ChannelType.Announcement),
            states.last().items.map { it.type }
        )
        assertFalse(states.last().isVisible)
    }
}
