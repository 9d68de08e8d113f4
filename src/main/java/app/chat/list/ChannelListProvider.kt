/*
 * Builds ChannelListPresenter objects for dependency injection: the class holds one Provider per
 * constructor dependency, and each get() resolves all five and hands them to newInstance. create
 * only wraps the five Providers, while newInstance takes already resolved values and calls the
 * presenter constructor. Each get() therefore builds a new presenter and calls get() on every
 * Provider once.
 */
package app.chat.list

import app.auth.session.SessionFlow
import dagger.internal.Factory
import javax.inject.Provider
import app.notifications.LocalQueryUseCase
import app.push.PushMessageInteractor
import channel.ChannelRepository
import com.quararo.chat_list.channel.ChannelsViewModel as ChannelListPresenter

class ChannelListProvider(
    private val notificationsInteractor: Provider<PushMessageInteractor>,
    private val observeSession: Provider<SessionFlow>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
    private val getChannels: Provider<ChannelRepository>,
    private val analytics: Provider<ChatAnalytics>,
) : Factory<ChannelListPresenter> {
    companion object {
        @JvmStatic
        fun create(
            notificationsInteractor: Provider<PushMessageInteractor>,
            observeSession: Provider<SessionFlow>,
            getCounterObserver: Provider<LocalQueryUseCase>,
            getChannels: Provider<ChannelRepository>,
            analytics: Provider<ChatAnalytics>,
        ) =
            ChannelListProvider(
                notificationsInteractor,
                observeSession,
                getCounterObserver,
                getChannels,
                analytics
            )

        /**
         * Arguments are passed by position, so their order here must match the order of
         * ChannelListPresenter's constructor parameters.
         */
        fun newInstance(
            notificationsInteractor: PushMessageInteractor,
            observeSession: SessionFlow,
            getCounterObserver: LocalQueryUseCase,
            getChannels: ChannelRepository,
            analytics: ChatAnalytics
        ) =
            ChannelListPresenter(
                notificationsInteractor,
                observeSession,
                getCounterObserver,
                getChannels,
                analytics
            )
    }

    /**
     * The Providers are resolved in declaration order, and each presenter gets whatever instances
     * they return at this moment.
     */
    override fun get() = newInstance(
        notificationsInteractor.get(),
        observeSession.get(),
        getCounterObserver.get(),
        getChannels.get(),
        analytics.get()
    )
}
