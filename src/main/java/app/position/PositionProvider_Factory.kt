package app.position

import dagger.internal.Factory
import javax.inject.Provider

/** Dagger factory of the map's position observer (ObservePositionUseCase) over the position cache. */
class PositionProvider_Factory(private val repositoryProvider: Provider<PositionCacheRepository>) : Factory<ObservePositionUseCase> {

    override fun get(): ObservePositionUseCase = ObservePositionUseCase(repositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<PositionCacheRepository>): PositionProvider_Factory = PositionProvider_Factory(repositoryProvider)
    }
}
