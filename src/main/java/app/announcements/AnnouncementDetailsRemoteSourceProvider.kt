/*
 * Factory for AnnouncementDetailsRemoteSource. create stores a Provider of the chat API, and each
 * get() resolves that Provider and passes the API to newInstance, which builds a new source.
 */
package app.announcements

import api.remote.AnnouncementChatApi
import javax.inject.Provider
import dagger.internal.Factory

class AnnouncementDetailsRemoteSourceProvider(
    private val channelsApi: Provider<AnnouncementChatApi>,
) : Factory<AnnouncementDetailsRemoteSource> {
    override fun get() = newInstance(
        channelsApi = channelsApi.get(),
    )

    companion object {
        // @JvmStatic lets Java code call create as a plain static method.
        @JvmStatic
        fun create(channelsApi: Provider<AnnouncementChatApi>) = AnnouncementDetailsRemoteSourceProvider(
            channelsApi = channelsApi,
        )

        fun newInstance(channelsApi: AnnouncementChatApi) = AnnouncementDetailsRemoteSource(
            channelsApi = channelsApi,
        )
    }
}
