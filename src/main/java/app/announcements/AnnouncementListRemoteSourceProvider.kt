/*
 * Factory for AnnouncementListRemoteSource. create wraps a Provider of the chat API. Every get()
 * resolves that Provider and builds a new source through newInstance, so this class keeps no
 * instance of its own.
 */
package app.announcements

import api.remote.AnnouncementChatApi
import javax.inject.Provider
import dagger.internal.Factory

class AnnouncementListRemoteSourceProvider(
    private val channelsApi: Provider<AnnouncementChatApi>,
) : Factory<AnnouncementListRemoteSource> {
    override fun get() = newInstance(
        channelsApi = channelsApi.get(),
    )

    companion object {
        @JvmStatic
        fun create(channelsApi: Provider<AnnouncementChatApi>) = AnnouncementListRemoteSourceProvider(
            channelsApi = channelsApi,
        )

        // Builds the source directly from an API instance, without a Provider.
        fun newInstance(channelsApi: AnnouncementChatApi) = AnnouncementListRemoteSource(
            channelsApi = channelsApi,
        )
    }
}
