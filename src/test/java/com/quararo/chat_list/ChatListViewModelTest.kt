/*
 * Tests ChatListViewModel.sendMessage with a real SessionRepository, GetSession and ChatRepository
 * over an AnnouncementChatApi object that records each body into sent or throws the failure it is
 * given. The saved token decides whether anything is sent. Each test observes the LiveData it
 * checks before idling the main looper, where the send's outcome is posted.
 */
package com.quararo.chat_list

import analytics.EventTracker
import api.remote.AnnouncementChatApi
import app.auth.session.GetSession
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.dto.BaseResponse
import app.local.CounterLocalRepository
import app.model.AuthToken
import app.notifications.LocalQueryUseCase
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider.ChatRepository
import app.provider.MessageMemoryRepository
import app.provider.RemoteChatRepository
import android.location.Location
import androidx.lifecycle.SavedStateHandle
import com.priravik.remote.dto.SendMessageBody
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The chat's send job as the chat screen observes it: the view model over its real session and chat repositories. */
@RunWith(RobolectricTestRunner::class)
class ChatListViewModelTest {

    /**
     * Bodies the api accepted, in order; a failing api adds nothing.
     */
    private val sent = mutableListOf<SendMessageBody>()

    /**
     * Returns false from boolean methods and null from all others, so a boolean call does not fail
     * unboxing null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Only sendChatMessage is used; given a failure it throws before recording, so sent stays
     * empty.
     */
    private fun api(failure: Exception? = null) = object : AnnouncementChatApi {
        override suspend fun getDriverSurveys() = throw UnsupportedOperationException()
        override suspend fun getAnnouncements(organizationId: String) = throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long) = throw UnsupportedOperationException()
        override suspend fun getChatMessages(params: Map<String, String>) = throw UnsupportedOperationException()
        override suspend fun sendChatMessage(body: SendMessageBody): BaseResponse {
            failure?.let { throw it }
            sent += body
            return BaseResponse(success = true, message = "Delivered")
        }
    }

    /**
     * The token is the only thing varied; the "id" entry in SavedStateHandle, "42", is the chat
     * every message goes to.
     */
    private fun viewModel(token: String, api: AnnouncementChatApi): ChatListViewModel {
        val context = RuntimeEnvironment.getApplication()
        val sessions = SessionRepository(CacheStore())
        sessions.saveSession(Session(AuthToken(token)))
        val getSession = GetSession(sessions, TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())))
        val callsign = object : CallsignGetter {
            override suspend fun getCallsign() = "A12"
        }
        // The same api object serves the view model directly and backs the RemoteChatRepository.
        return ChatListViewModel(
            SavedStateHandle(mapOf("id" to "42")), context, api, proxy(EventTracker::class.java),
            LocalQueryUseCase(CounterLocalRepository()), SessionFlow(getSession, sessions), getSession,
            ChatRepository(MessageMemoryRepository(), RemoteChatRepository(api, callsign)),
            proxy(SuspendAction::class.java), callsign
        )
    }

    @Test
    fun aSentMessageGoesToTheChatWithItsAddresseeAndPositionAndTheServersWordComesBack() {
        val model = viewModel("token-1", api())
        val replies = mutableListOf<String?>()
        // On success sendErrorLive carries the server's message, here "Delivered".
        model.sendErrorLive.observeForever { replies += it }
        val location = Location("gps").apply { latitude = 55.5; longitude = 37.25 }

        model.sendMessage("On my way", "B7", location)
        ShadowLooper.idleMainLooper()

        // The addressee and the coordinates go into the body, the coordinates as strings.
        assertEquals(listOf(SendMessageBody("42", "On my way", "B7", "55.5", "37.25")), sent)
        assertEquals(listOf<String?>("Delivered"), replies)
    }

    @Test
    fun aGuestSendsNothing() {
        // With an empty token, sendMessage reaches the api with nothing.
        val model = viewModel("", api())

        model.sendMessage("Hello", null, null)
        ShadowLooper.idleMainLooper()

        assertTrue(sent.isEmpty())
    }

    @Test
    fun aFailedSendReachesTheScreensErrorObserver() {
        val failure = IOException("offline")
        val model = viewModel("token-1", api(failure))
        val errors = mutableListOf<Exception?>()
        model.errorLive.observeForever { errors += it }

        model.sendMessage("Hello", null, null)
        ShadowLooper.idleMainLooper()

        assertEquals(1, errors.size)
        // The api's exception reaches errorLive as the same instance, not wrapped.
        assertSame(failure, errors.single())
    }
}
