/*
 * Builds a ChatRepository for the Dagger factory. get() pulls a fresh MessageMemoryRepository and
 * RemoteChatRepository from its providers on each call and passes them to createRepository. Each
 * call therefore builds a new ChatRepository from whatever instances the providers return.
 */
package app.provider

import javax.inject.Provider

class ChatRepositoryProvider(
    private val memoryRepository: Provider<MessageMemoryRepository>,
    private val remoteRepository: Provider<RemoteChatRepository>
) : dagger.internal.Factory<ChatRepository> {
    override fun get(): ChatRepository {
        return createRepository(memoryRepository.get(), remoteRepository.get())
    }
    companion object Factory {
        @JvmStatic
        fun create(
            memoryRepository: Provider<MessageMemoryRepository>,
            remoteRepository: Provider<RemoteChatRepository>
        ): ChatRepositoryProvider {
            return ChatRepositoryProvider(memoryRepository, remoteRepository)
        }
        fun createRepository(
            memoryRepository: MessageMemoryRepository, remoteRepository: RemoteChatRepository
        ): ChatRepository {
            return ChatRepository(memoryRepository, remoteRepository)
        }
    }
}
