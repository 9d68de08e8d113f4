/*
 * Dagger factory for UriRepository. create captures Providers for both stores. get resolves each
 * Provider at call time and builds a new repository through createRepository.
 */
package app.media

import javax.inject.Provider
import dagger.internal.Factory

class UriRepositoryProvider(private val localRepository: Provider<NotificationSounds>, private val memoryRepository: Provider<SoundUriStore>) : Factory<UriRepository> {
    companion object {
        @JvmStatic
        fun create(localRepository: Provider<NotificationSounds>, memoryRepository: Provider<SoundUriStore>): UriRepositoryProvider =
            UriRepositoryProvider(localRepository, memoryRepository)

        /**
         * Builds a repository directly for callers that already hold both stores, without going
         * through Providers.
         */
        fun createRepository(localRepository: NotificationSounds, memoryRepository: SoundUriStore): UriRepository =
            UriRepository(localRepository, memoryRepository)
    }

    override fun get(): UriRepository {
        val c = Companion
        return c.createRepository(localRepository.get(), memoryRepository.get())
    }
}
