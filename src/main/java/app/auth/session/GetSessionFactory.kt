/*
 * Builds GetSession instances for dependency injection: get() takes one instance from each
 * Provider and passes both to provide, which calls the constructor.
 */
package app.auth.session

import dagger.internal.Factory
import javax.inject.Provider

class GetSessionFactory(
    private val memoryRepository: Provider<MemoryRepository>,
    private val tokenMaskLocalRepository: Provider<TokenMaskLocalRepository>,
) : Factory<GetSession> {
    /**
     * Both providers are asked again on each call and a new GetSession is returned, so whether
     * repositories are shared depends on the providers.
     */
    override fun get(): GetSession {
        return provide(
            memoryRepository.get(),
            tokenMaskLocalRepository.get(),

        )
    }

    companion object {
        /**
         * Lets Java callers call create directly on the class.
         */
        @JvmStatic
        fun create(
            memoryRepository: Provider<MemoryRepository>,
            tokenMaskLocalRepository: Provider<TokenMaskLocalRepository>,
        ): GetSessionFactory {
            return GetSessionFactory(
                memoryRepository,
                tokenMaskLocalRepository,

                )
        }

        fun provide(
            memoryRepository: MemoryRepository,
            tokenMaskLocalRepository: TokenMaskLocalRepository,
        ): GetSession {
            return GetSession(memoryRepository, tokenMaskLocalRepository)
        }
    }
}
