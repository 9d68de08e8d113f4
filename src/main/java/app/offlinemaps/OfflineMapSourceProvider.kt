/*
 * Builds OfflineMapSourceInteractor instances for dependency injection. get pulls a MapManager and
 * a PreferencesManager from their providers at call time and hands them to newInstance, so each
 * get call returns a new interactor. create only wraps the two providers in this factory.
 */
package app.offlinemaps

import app.offlinemaps2.MapManager
import app.storage.PreferencesManager
import javax.inject.Provider

class OfflineMapSourceProvider(
    private val mapManager: Provider<MapManager>,
    private val preferencesManager: Provider<PreferencesManager>
) : javax.inject.Provider<OfflineMapSourceInteractor> {
    override fun get(): OfflineMapSourceInteractor {
        return newInstance(
            mapManager.get(),
            preferencesManager.get()
        )
    }

    companion object {
        fun newInstance(
            mapManager: MapManager,
            preferencesManager: PreferencesManager
        ): OfflineMapSourceInteractor {
            return OfflineMapSourceInteractor(
                mapManager,
                preferencesManager
            )
        }

        /**
         * JvmStatic makes create callable from Java on the class itself, without the Companion
         * reference.
         */
        @JvmStatic
        fun create(
            mapManager: Provider<MapManager>,
            preferencesManager: Provider<PreferencesManager>
        ): OfflineMapSourceProvider {
            return OfflineMapSourceProvider(
                mapManager,
                preferencesManager
            )
        }
    }
}
