/*
 * Builds a ChatListViewModel from nine injected providers plus a SavedStateHandle given on each
 * call. create stores the providers in a factory instance. createViewModel then calls get on each
 * provider and hands the results to newInstance, which passes them by name to the
 * ChatListViewModel constructor. Every createViewModel call asks each provider again, so whether
 * instances are shared between view models depends on how each provider is bound.
 */
package com.quararo.chat_list

import javax.inject.Provider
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
 * Holds only providers, so building this factory resolves no dependency until createViewModel
 * runs.
 */
internal class ChatListViewModelFactory(
    private val context: Provider<Context>,
    private val api: Provider<AnnouncementChatApi>,
    private val analytics: Provider<EventTracker>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
    private val observeSession: Provider<SessionFlow>,
    private val getSession: Provider<GetSession>,
    private val getChatMessages: Provider<ChatRepository>,
    private val getBaseId: Provider<SuspendAction>,
    private val getCallsign: Provider<CallsignGetter>,
) {

    /**
     * The caller supplies the SavedStateHandle, the only argument not held as a provider. The
     * other nine are fetched with get in the listed order and passed on to newInstance.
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
         * Static entry point for Java callers. It only stores the providers, in the same order as
         * the constructor parameters.
         */
        @JvmStatic
        fun create(
            context: Provider<Context>,
            api: Provider<AnnouncementChatApi>,
            analytics: Provider<EventTracker>,
            getCounterObserver: Provider<LocalQueryUseCase>,
            observeSession: Provider<SessionFlow>,
            getSession: Provider<GetSession>,
            getChatMessages: Provider<ChatRepository>,
            getBaseId: Provider<SuspendAction>,
            getCallsign: Provider<CallsignGetter>,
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
         * Builds the view model straight from resolved values with no providers involved, so a
         * caller that already holds the dependencies can use it. Each call returns a new
         * ChatListViewModel.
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
