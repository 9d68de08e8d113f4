package app.position

import dagger.internal.Factory
import javax.inject.Provider

/** Builds the use case that reads the last cached position (GetPositionUseCase), as the app state sender asks for it. */
class PositionProvider(private val repositoryProvider: Provider<PositionCacheRepository>) : Factory<GetPositionUseCase> {

    override fun get(): GetPositionUseCase = GetPositionUseCase(repositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<PositionCacheRepository>): PositionProvider = PositionProvider(repositoryProvider)
    }
}
