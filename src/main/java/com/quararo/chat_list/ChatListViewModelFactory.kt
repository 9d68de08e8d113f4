package com.quararo.chat_list

import Ti.a_2
import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.cache.baseid.SuspendAction
import app.callsign.CallsignGetter
import app.notifications.LocalQueryUseCase
import app.provider.ChatRepository
import api.remote.AnnouncementChatApi
import app.auth.session.GetSession
import app.auth.session.SessionFlow

/**
 * Holds providers rather than instances, so no dependency is resolved until a view model is
 * actually created.
 */
internal class ChatListViewModelFactory(
    private val context: a_2<Context>,
    private val api: a_2<AnnouncementChatApi>,
    private val analytics: a_2<EventTracker>,
    private val getCounterObserver: a_2<LocalQueryUseCase>,
    private val observeSession: a_2<SessionFlow>,
    private val getSession: a_2<GetSession>,
    private val getChatMessages: a_2<ChatRepository>,
    private val getBaseId: a_2<SuspendAction>,
    private val getCallsign: a_2<CallsignGetter>,
) {

    /**
     * Calls get() on every provider on each call. The SavedStateHandle comes from the caller
     * because it belongs to this one view model.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): ChatListViewModel {
        return newInstance(
            savedStateHandle = savedStateHandle,
            context = context.get(),
            api = api.get(),
            analytics = analytics.get(),
            getCounterObserver = getCounterObserver.get(),
            observeSession = observeSession.get(),
            getSession = getSession.get(),
            getChatMessages = getChatMessages.get(),
            getBaseId = getBaseId.get(),
            getCallsign = getCallsign.get(),
        )
    }

    companion object {
        /**
         * Only wraps the providers; nothing is resolved until createViewModel runs.
         */
        @JvmStatic
        fun create(
            context: a_2<Context>,
            api: a_2<AnnouncementChatApi>,
            analytics: a_2<EventTracker>,
            getCounterObserver: a_2<LocalQueryUseCase>,
            observeSession: a_2<SessionFlow>,
            getSession: a_2<GetSession>,
            getChatMessages: a_2<ChatRepository>,
            getBaseId: a_2<SuspendAction>,
            getCallsign: a_2<CallsignGetter>,
        ): ChatListViewModelFactory {
            return ChatListViewModelFactory(
                context,
                api,
                analytics,
                getCounterObserver,
                observeSession,
                getSession,
                getChatMessages,
                getBaseId,
                getCallsign,
            )
        }

        /**
         * Builds ChatListViewModel straight from already resolved dependencies, so it can be used
         * without any providers.
         */
        fun newInstance(
            savedStateHandle: SavedStateHandle,
            context: Context,
            api: AnnouncementChatApi,
            analytics: EventTracker,
            getCounterObserver: LocalQueryUseCase,
            observeSession: SessionFlow,
            getSession: GetSession,
            getChatMessages: ChatRepository,
            getBaseId: SuspendAction,
            getCallsign: CallsignGetter,
        ): ChatListViewModel {
            return ChatListViewModel(
                savedStateHandle = savedStateHandle,
                context = context,
                api = api,
                analytics = analytics,
                getCounterObserver = getCounterObserver,
                observeSession = observeSession,
                getSession = getSession,
                getChatMessages = getChatMessages,
                getBaseId = getBaseId,
                getCallsign = getCallsign,
            )
        }
    }
}
