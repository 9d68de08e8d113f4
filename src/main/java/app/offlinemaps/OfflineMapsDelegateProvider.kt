/*
 * Builds OfflineMapsDelegate instances for dependency injection. get resolves all four providers
 * at call time and passes the results to newInstance, so each call yields a new delegate holding
 * whatever MapManager, use case, source interactor and theme repository the providers return at
 * that moment.
 */
package app.offlinemaps

import air.OfflineMapsUseCase
import app.offlinemaps2.MapManager
import app.providers.settings.ThemeRepository
import javax.inject.Provider

class OfflineMapsDelegateProvider constructor(
    private val mapManager: Provider<MapManager>,
    private val repository: Provider<OfflineMapsUseCase>,
    private val mapSourceInteractor: Provider<OfflineMapSourceInteractor>,
    private val getAppTheme: Provider<ThemeRepository>
) : javax.inject.Provider<OfflineMapsDelegate> {
    /**
     * Providers are resolved here rather than in the constructor, so creating the factory builds
     * none of the dependencies.
     */
    override fun get(): OfflineMapsDelegate {
        return newInstance(mapManager.get(), repository.get(), mapSourceInteractor.get(), getAppTheme.get())
    }

    companion object {
        fun newInstance(mapManager: MapManager, repository: OfflineMapsUseCase, mapSourceInteractor: OfflineMapSourceInteractor, getAppTheme: ThemeRepository): OfflineMapsDelegate {
            return OfflineMapsDelegate(mapManager, repository, mapSourceInteractor, getAppTheme)
        }

        /**
         * JvmStatic lets Java code call create directly on the class.
         */
        @JvmStatic
        fun create(mapManager: Provider<MapManager>, repository: Provider<OfflineMapsUseCase>, mapSourceInteractor: Provider<OfflineMapSourceInteractor>, getAppTheme: Provider<ThemeRepository>): OfflineMapsDelegateProvider {
            return OfflineMapsDelegateProvider(mapManager, repository, mapSourceInteractor, getAppTheme)
        }
    }
}
