/*
 * Drives a chat message list screen: it reads a chat id and an optional message limit from saved
 * state, keeps one State flow (progress, messages, ban banner) exposed as LiveData, and raises
 * separate events for toasts, send errors, failures and restarts. observeMessages is the central
 * path: it cancels any running load job, then combines the repository's message groups with a
 * per-session balance stream and writes the groups into state. sendMessage stops that job, posts
 * the message and starts observing again with an interval of 500, also when sending throws,
 * through ErrorHandler. Separately, init polls the base id and requests a restart when it differs
 * from the first value seen.
 */
package com.quararo.chat_list

import android.content.Context
import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.EventTracker
import api.remote.AnnouncementChatApi
import app.AppPreferences
import app.AppState
import app.auth.session.GetSession
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.cache.baseid.SuspendAction
import app.callsign.CallsignGetter
import app.chat.ChatMessage
import app.content.Amount
import app.flow.combineWithInterval
import app.flow.emitWithDelay
import app.livedata.PendingLiveData
import app.notifications.LocalQueryUseCase
import app.provider.ChatRepository
import com.priravik.remote.dto.SendMessageBody
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import java.util.concurrent.TimeUnit
import timber.log.Timber
import ui.CoroutineViewModel

class ChatListViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val api: AnnouncementChatApi,
    private val analytics: EventTracker,
    private val getCounterObserver: LocalQueryUseCase,
    private val observeSession: SessionFlow,
    private val getSession: GetSession,
    private val getChatMessages: ChatRepository,
    private val getBaseId: SuspendAction,
    private val getCallsign: CallsignGetter
) : CoroutineViewModel() {

    /**
     * An absent "id" argument becomes the empty string, and the init block then requests a
     * restart.
     */
    private val id = savedStateHandle.get<String>("id") ?: ""

    /**
     * Only a positive limit is kept: 20 stays 20, while 0, -5 or an absent value all become null.
     */
    private val messageLimit = savedStateHandle.get<Int>("limit_messages")?.takeIf { it > 0 }

    private val state = MutableStateFlow(State())
    private var loadJob: Job? = null
    private var baseId: Int? = null
    /**
     * Holds for the whole ViewModel, so reloads do not reset it and only the very first emission
     * of messages is skipped by the toast check below.
     */
    private var isFirstLoad = true
    /**
     * Ensures the toast for a group chat without outgoing messages is posted at most once per
     * ViewModel.
     */
    private var badMessageProcessed = false

    val stateLive = state.asLiveData()

    private val toast = PendingLiveData<Unit>()
    val toastLive: LiveData<Unit> = toast

    private val sendError = PendingLiveData<String?>()
    val sendErrorLive: LiveData<String?> = sendError

    private val errorEvent = PendingLiveData<Exception?>()
    val errorLive: LiveData<Exception?> = errorEvent

    private val restart = PendingLiveData<Unit>()
    val restartLive: LiveData<Unit> = restart

    init {
        if (id == "") {
            restart.value = Unit
        }
        // The banner needs all three conditions: for example, with polling on and an unconfirmed
        // callsign, id "7" shows it but id "42" hides it.
        launchSafely {
            val callsign = getCallsign.get()
            // The ban banner is shown unless this callsign already confirmed it
            val isChatBanVisible = !(callsign != null && callsign == AppPreferences.chatBanConfirmed) &&
                AppState.isPolling && id.length <= 1

            state.update { it.copy(visibleChatBan = isChatBanVisible) }
            if (isChatBanVisible) {
                // Visibility is computed only once here, so the event is logged at most once per
                // ViewModel.
                analytics.logEventWithParam("wChatIdFail", "id", id)
            }
        }
        // The first base id seen becomes the reference and any later different value requests a
        // restart. A null first value leaves baseId null, so the next result is taken as the
        // reference instead.
        flow<Unit> {
            val newId = getBaseId.execute()?.value
            if (baseId == null) {
                baseId = newId
            } else if (baseId != newId) {
                restart.postValue(Unit)
            }
        }.emitWithDelay(TimeUnit.SECONDS.toMillis(1)).launchIn(viewModelScope)
    }

    fun reloadMessages() {
        observeMessages()
    }

    fun stopObserving() {
        cancelLoad()
    }

    /**
     * Saves the current callsign as the confirmed one, so the init check hides the banner for that
     * same callsign from then on.
     */
    fun refreshCallsign() {
        launchSafely {
            val callsign = getCallsign.get()
            AppPreferences.setChatBanConfirmed(context, callsign)
            state.update { it.copy(visibleChatBan = false) }
        }
    }

    fun sendMessage(message: String, type: String?, location: Location?) {
        // Registered under the CoroutineExceptionHandler key, so failures of this launch reach
        // ErrorHandler.
        val handler = ErrorHandler(CoroutineExceptionHandler)
        viewModelScope.launch(handler) {
            val session = getSession.fetchSession()
            // Guests and expired sessions return silently, with no progress change and no error
            // event.
            if (session.isExpiredOrGuest()) return@launch
            // Stops the running observation during the send; both exit paths below start it again.
            cancelLoad()
            // shownChatIds lives in the companion, so this event is logged once per chat id for as
            // long as the class stays loaded, across ViewModel instances.
            if (shownChatIds.add(id)) {
                analytics.logEventWithParam("cChatId", "id", id)
            }
            // Without a location, both coordinates are sent as null.
            val latitude = location?.latitude?.toString()
            val longitude = location?.longitude?.toString()
            val body = SendMessageBody(id, message, type, latitude, longitude)
            state.update { it.copy(visibleProgress = true) }
            val response = api.sendChatMessage(body)
            // response.message is forwarded whether or not it is null.
            sendError.value = response.message
            observeMessages(500)
        }
    }

    /**
     * An id containing a dash, such as "12-34", is treated as a group chat.
     */
    private fun isGroupChatId() = id.contains("-")

    private fun observeMessages(delay: Long = 0) {
        cancelLoad()
        // transformLatest drops the balance stream of the previous session as soon as a new
        // session arrives, so amounts are always filtered against the latest session.
        val sessionFlow = observeSession.observeSession().transformLatest { session ->
            val balanceFlow = getCounterObserver.queryFlow(Amount.CountType.ListTimePeriodType)
            emitAll(balanceFlow.chatBanFlow(session).chatTimerFlow())
        }
        loadJob = combineWithInterval(
            getChatMessages.loadMessageGroups(id, messageLimit)
                .onStart {
                    state.update { it.copy(visibleProgress = true) }
                }
                .onEach { groups ->
                    state.update { it.copy(visibleProgress = false, messages = groups.toList()) }
                    // After the first emission, each later one in a group chat where no group is
                    // outgoing posts the toast, guarded by badMessageProcessed.
                    if (isFirstLoad) {
                        isFirstLoad = false
                    } else if (isGroupChatId() && groups.none { it.isOutgoing } && !badMessageProcessed) {
                        badMessageProcessed = true
                        toast.postValue(Unit)
                    }
                }
                .catch {
                    // Only Exception instances reach postError; other Throwables end the flow
                    // without any event.
                    if (it is Exception) {
                        postError(it)
                    }
                },
            sessionFlow,
            interval = delay
        ).launchIn(viewModelScope)
    }

    private fun cancelLoad() {
        // loadJob keeps its reference after cancellation; cancelling an already finished job again
        // has no effect.
        loadJob?.cancel()
    }

    /**
     * This drops every amount while there is no session or it is a guest or expired, and drops zero amounts in
     * any case. The session is fixed for one collection; a new one arrives through
     * transformLatest.
     */
    private fun Flow<Amount>.chatBanFlow(session: Session?) = object : Flow<Amount> {
        override suspend fun collect(collector: FlowCollector<Amount>) {
            this@chatBanFlow.collect(ChatBanCollector(collector, session))
        }

        private inner class ChatBanCollector(
            private val delegate: FlowCollector<Amount>,
            private val session: Session?,
        ) : FlowCollector<Amount> {
            override suspend fun emit(item: Amount) {
                val isNotGuestOrExpired = session?.isExpiredOrGuest() == false
                if (isNotGuestOrExpired && !item.isZero()) {
                    delegate.emit(item)
                }
            }
        }
    }

    /**
     * Turns each Amount that passes through into its raw value, so the session stream emits plain
     * Long values.
     */
    private fun Flow<Amount>.chatTimerFlow() = object : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            this@chatTimerFlow.collect(ChatTimerCollector(collector))
        }

        private inner class ChatTimerCollector(
            private val delegate: FlowCollector<Long>
        ) : FlowCollector<Amount> {
            override suspend fun emit(item: Amount) {
                delegate.emit(item.value)
            }
        }
    }

    /**
     * Logs the failure, publishes it, where a non-Exception Throwable becomes null, and starts
     * observing again, because sendMessage had cancelled the load before it failed.
     */
    private inner class ErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d(exception)
            errorEvent.value = exception as? Exception
            observeMessages(500)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): ChatListViewModel
    }

    data class State(
        val visibleProgress: Boolean = false,
        val messages: List<ChatMessage> = emptyList(),
        val visibleChatBan: Boolean = false
    )

    companion object {

        /**
         * Shared by all instances in the process, which limits the cChatId event to once per id.
         */
        private val shownChatIds = mutableSetOf<String>()

        @JvmStatic
        fun provideViewModel(fragment: Fragment, factory: Factory): Lazy<ChatListViewModel> {
            val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { fragment }
            return fragment.createViewModelLazy(
                ChatListViewModel::class,
                storeProducer = { owner.value.viewModelStore },
                extrasProducer = {
                    (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                            // The factory ignores modelClass and always builds a
                            // ChatListViewModel, which matches the only class requested above.
                            @Suppress("UNCHECKED_CAST")
                            return factory.create(extras.createSavedStateHandle()) as T
                        }
                    }
                }
            )
        }
    }
}
