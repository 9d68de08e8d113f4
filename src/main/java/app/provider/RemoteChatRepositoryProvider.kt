/*
 * Builds a RemoteChatRepository for the Dagger factory. get() pulls the chat API and callsign
 * getter from their providers on each call and hands them to createRepository. The static create
 * only wraps the two providers, and no repository exists until get() is called.
 */
package app.provider

import api.remote.AnnouncementChatApi
import app.callsign.CallsignGetter
import javax.inject.Provider

class RemoteChatRepositoryProvider(
    private val api: Provider<AnnouncementChatApi>,
    private val getCallsign: Provider<CallsignGetter>
) : dagger.internal.Factory<RemoteChatRepository> {
    override fun get(): RemoteChatRepository {
        return createRepository(api.get(), getCallsign.get())
    }
    companion object Factory {
        @JvmStatic
        fun create(
            api: Provider<AnnouncementChatApi>,
            getCallsign: Provider<CallsignGetter>
        ): RemoteChatRepositoryProvider {
            return RemoteChatRepositoryProvider(api, getCallsign)
        }
        fun createRepository(
            api: AnnouncementChatApi, getCallsign: CallsignGetter
        ): RemoteChatRepository {
            return RemoteChatRepository(
                api, getCallsign
            )
        }
    }
}
