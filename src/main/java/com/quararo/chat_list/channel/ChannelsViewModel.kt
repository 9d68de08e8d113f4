package com.quararo.chat_list.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.session.SessionFlow
import app.chat.list.ChatAnalytics
import app.content.Amount
import app.livedata.PendingLiveData
import app.model.Link
import app.notifications.LocalQueryUseCase
import app.push.PushMessageInteractor
import channel.Channel
import channel.ChannelRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The chat tab's channel list: the push inbox and the announcements with their unread counts,
 * then the server's channels, and where a tapped channel leads.
 */
class ChannelsViewModel(
    notificationsInteractor: PushMessageInteractor,
    private val observeSession: SessionFlow,
    private val getCounterObserver: LocalQueryUseCase,
    private val getChannels: ChannelRepository,
    private val analytics: ChatAnalytics,
) : ViewModel() {

    /** [isVisible]: the progress indicator shows while the server's channels load. */
    data class State(val isVisible: Boolean, val items: List<Channel>)

    sealed interface ChannelsEvent {
        data object Created : ChannelsEvent
        data object Start : ChannelsEvent
        data object Refresh : ChannelsEvent
        data class Click(val channel: Channel) : ChannelsEvent
    }

    sealed interface Navigation {
        data class Error(val error: Throwable) : Navigation
        data object Notifications : Navigation
        data object Announcements : Navigation
        data class Surveys(val title: String) : Navigation
        data class Web(val link: Link, val title: String) : Navigation

        /** A chat: [color] is its message limit, [requiredData] whether it may send the position. */
        data class Action(val id: String, val title: String, val color: Int?, val requiredData: Boolean) : Navigation
    }

    private val loading = MutableStateFlow(false)
    private val channels = MutableStateFlow<List<Channel>>(emptyList())
    private var loadJob: Job? = null

    private val announcementsCount = getCounterObserver.queryFlow(Amount.CountType.AdministrationMessagesType)

    val state: LiveData<State> = combine(
        loading,
        channels,
        notificationsInteractor.observeUndelivered(),
        announcementsCount,
    ) { isLoading, channels, undelivered, announcements ->
        val local = listOf(
            Channel(undelivered.values.sum(), Channel.ChannelType.Notification),
            Channel(announcements.value.toInt(), Channel.ChannelType.Announcement),
        )
        State(isLoading, local + channels)
    }.asLiveData()

    private val mutableNavigation = PendingLiveData<Navigation>()
    val navigation: LiveData<Navigation> = mutableNavigation

    fun onEvent(event: ChannelsEvent) {
        when (event) {
            ChannelsEvent.Created -> analytics.logPinnedTabOpened(null, announcementsCount.value.value.toInt())
            ChannelsEvent.Start, ChannelsEvent.Refresh -> load()
            is ChannelsEvent.Click -> open(event.channel)
        }
    }

    // A new load replaces one still running, so only the latest list is shown.
    private fun load() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loading.value = true
            try {
                channels.value = getChannels.fetchChannels()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                mutableNavigation.value = Navigation.Error(e)
            } finally {
                loading.value = false
            }
        }
    }

    private fun open(channel: Channel) {
        when (val type = channel.type) {
            Channel.ChannelType.Notification -> mutableNavigation.value = Navigation.Notifications
            Channel.ChannelType.Announcement -> mutableNavigation.value = Navigation.Announcements
            Channel.ChannelType.Survey -> mutableNavigation.value = Navigation.Surveys(channel.title)
            is Channel.ChannelType.Other -> mutableNavigation.value = Navigation.Web(type.link, channel.title)
            is Channel.ChannelType.Chat -> viewModelScope.launch {
                // Only a live session has access to a chat; the list knows no driver id.
                val session = observeSession.observeSession().firstOrNull()
                analytics.logChatSelected(channel.id, session?.isExpiredOrGuest() == false, null)
                mutableNavigation.value =
                    Navigation.Action(channel.id, channel.title, type.messagesLimit, type.allowSendLocation)
            }
        }
    }
}
