/*
 * Builds OfflineMapsViewModel instances for dependency injection. Each get() takes a value from
 * each of the five providers and passes them, in the same order, through createPresenter into the
 * view model constructor.
 */
package app.offlinemaps.ui

import account.AccountRepository
import app.offlinemaps.OfflineMapSourceInteractor
import app.offlinemaps.OfflineMapsDelegate
import app.offlinemaps2.StorageSpaceChecker
import app.settings.OfflineMapSettings
import dagger.internal.Factory
import javax.inject.Provider

class MapSourcePresenterProvider(
    private val interactor: Provider<OfflineMapsDelegate>,
    private val mapSourceInteractor: Provider<OfflineMapSourceInteractor>,
    private val loadChecker: Provider<StorageSpaceChecker>,
    private val analytics: Provider<OfflineMapSettings>,
    private val filesAnalytics: Provider<AccountRepository>
) : Factory<OfflineMapsViewModel> {
    /**
     * Calls get() on every provider each time, so each call constructs a new view model.
     */
    override fun get(): OfflineMapsViewModel {
        return createPresenter(
            interactor.get(),
            mapSourceInteractor.get(),
            loadChecker.get(),
            analytics.get(),
            filesAnalytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            interactor: Provider<OfflineMapsDelegate>,
            mapSourceInteractor: Provider<OfflineMapSourceInteractor>,
            loadChecker: Provider<StorageSpaceChecker>,
            analytics: Provider<OfflineMapSettings>,
            filesAnalytics: Provider<AccountRepository>
        ): MapSourcePresenterProvider {
            // Only stores the providers. Nothing is resolved until get() is called.
            return MapSourcePresenterProvider(
                interactor,
                mapSourceInteractor,
                loadChecker,
                analytics,
                filesAnalytics
            )
        }

        /**
         * Can also be called directly with already-resolved dependencies, bypassing the providers.
         */
        fun createPresenter(
            interactor: OfflineMapsDelegate,
            mapSourceInteractor: OfflineMapSourceInteractor,
            loadChecker: StorageSpaceChecker,
            analytics: OfflineMapSettings,
            filesAnalytics: AccountRepository
        ): OfflineMapsViewModel {
            return OfflineMapsViewModel(
                interactor,
                mapSourceInteractor,
                loadChecker,
                analytics,
                filesAnalytics
            )
        }
    }
}
