package app.ixlezo

import cache.CombinedTilesFlow
import cache.SaveTileUseCase
import account.AccountRepository

class OnlineTileViewModelProvider(
    observeOnlineTile: Ti.a_2<CombinedTilesFlow>,
    selectOnlineTileLazy: Ti.a_2<SaveTileUseCase>,
    analytics: Ti.a_2<AccountRepository>
) :
    gh.d_2<OnlineTileViewModel> {
    private val observeOnlineTile: Ti.a_2<CombinedTilesFlow>
    private val selectOnlineTileLazy: Ti.a_2<SaveTileUseCase>
    private val analytics: Ti.a_2<AccountRepository>

    init {
        this.observeOnlineTile = observeOnlineTile
        this.selectOnlineTileLazy = selectOnlineTileLazy
        this.analytics = analytics
    }

    /**
     * Each get() builds a new view model from the current flow and analytics instances.
     */
    public override fun `get`(): OnlineTileViewModel {
        return ViewModelProviderFactory.createViewModel(
            observeOnlineTile.get(),
            gh.c_2.a(selectOnlineTileLazy),
            analytics.get()
        )
    }

    companion object ViewModelProviderFactory {
        @JvmStatic
        fun create(
            observeOnlineTile: Ti.a_2<CombinedTilesFlow>,
            selectOnlineTileLazy: Ti.a_2<SaveTileUseCase>,
            analytics: Ti.a_2<AccountRepository>
        ): OnlineTileViewModelProvider {
            return OnlineTileViewModelProvider(
                observeOnlineTile, selectOnlineTileLazy, analytics
            )
        }

        /**
         * The arguments are passed in the same order as the view model constructor takes them.
         */
        fun createViewModel(
            observeOnlineTile: CombinedTilesFlow,
            selectOnlineTileLazy: fh.a_2<SaveTileUseCase>,
            analytics: AccountRepository
        ): OnlineTileViewModel {
            return OnlineTileViewModel(
                observeOnlineTile, selectOnlineTileLazy, analytics
            )
        }
    }
}
