/*
 * Builds OnlineTileViewModel instances for Dagger as a Factory. Each get() call pulls dependencies
 * from the three stored Providers and passes them to createViewModel. The SaveTileUseCase provider
 * is wrapped in DoubleCheck.lazy, so the use case is only obtained when the view model first calls
 * get() on it. The static create builds the factory itself from the three providers.
 */
package app.ixlezo

import cache.CombinedTilesFlow
import cache.SaveTileUseCase
import account.AccountRepository
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

class OnlineTileViewModelProvider(
    observeOnlineTile: Provider<CombinedTilesFlow>,
    selectOnlineTileLazy: Provider<SaveTileUseCase>,
    analytics: Provider<AccountRepository>
) :
    Factory<OnlineTileViewModel> {
    private val observeOnlineTile: Provider<CombinedTilesFlow>
    private val selectOnlineTileLazy: Provider<SaveTileUseCase>
    private val analytics: Provider<AccountRepository>

    init {
        this.observeOnlineTile = observeOnlineTile
        this.selectOnlineTileLazy = selectOnlineTileLazy
        this.analytics = analytics
    }

    public override fun `get`(): OnlineTileViewModel {
        return ViewModelProviderFactory.createViewModel(
            observeOnlineTile.get(),
            DoubleCheck.lazy(selectOnlineTileLazy),
            analytics.get()
        )
    }

    companion object ViewModelProviderFactory {
        @JvmStatic
        fun create(
            observeOnlineTile: Provider<CombinedTilesFlow>,
            selectOnlineTileLazy: Provider<SaveTileUseCase>,
            analytics: Provider<AccountRepository>
        ): OnlineTileViewModelProvider {
            return OnlineTileViewModelProvider(
                observeOnlineTile, selectOnlineTileLazy, analytics
            )
        }

        fun createViewModel(
            observeOnlineTile: CombinedTilesFlow,
            selectOnlineTileLazy: Lazy<SaveTileUseCase>,
            analytics: AccountRepository
        ): OnlineTileViewModel {
            return OnlineTileViewModel(
                observeOnlineTile, selectOnlineTileLazy, analytics
            )
        }
    }
}
