/*
 * Exposes the combined online tile list as LiveData and saves the tile a user picks. Each list
 * from CombinedTilesFlow first passes an onEach step that reports the first preselected tile to
 * AccountRepository, once only. onTileSelected ignores a tile that is already selected; otherwise
 * it tracks the pick, saves it through the lazily fetched SaveTileUseCase and then fires
 * selectionEvent.
 */
package app.ixlezo

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.livedata.PendingLiveData
import cache.CombinedTilesFlow
import cache.OnlineTile
import cache.SaveTileUseCase
import kotlinx.coroutines.flow.onEach
import account.AccountRepository
import ui.CoroutineViewModel
import dagger.Lazy

class OnlineTileViewModel(observeOnlineTile: CombinedTilesFlow, selectOnlineTileLazy: Lazy<SaveTileUseCase>, analytics: AccountRepository) : CoroutineViewModel() {


    private val selectOnlineTileLazy: Lazy<SaveTileUseCase>

    private val analytics: AccountRepository

    init {
        this.selectOnlineTileLazy = selectOnlineTileLazy

        this.analytics = analytics
    }

    /**
     * Starts true and turns false after the first preselected tile is reported, so later emissions
     * skip the search.
     */
    private var autoSelect: Boolean = true

    private val _onlineTiles: LiveData<List<OnlineTile?>> =
            observeOnlineTile.combinedTiles
                .onEach { tiles: List<OnlineTile?> ->
                    // Reports the preselected tile once, for the first list that has one
                    if (autoSelect) {
                        val tile: OnlineTile? = tiles.firstOrNull { it!!.selected }
                        if (tile != null) {
                            autoSelect = false
                            this.analytics.trackAutoSelection(tile.id)
                        }
                    }
                }
                .asLiveData()

    private val selectionEvent: PendingLiveData<Unit> = PendingLiveData()

    val selectionEvents: LiveData<Unit> = selectionEvent

    fun getOnlineTiles(): LiveData<List<OnlineTile?>> = _onlineTiles

    /**
     * The use case is fetched through Lazy only when a selection is saved.
     */
    private fun loadCurrentTile(): SaveTileUseCase {
        return selectOnlineTileLazy.get()
    }

    fun onTileSelected(tile: OnlineTile) {
        launchSafely {
            // The early return means picking the tile that is already selected neither tracks,
            // saves nor emits a selection event.
            if (tile.selected) return@launchSafely
            analytics.trackSelection(tile.id)
            loadCurrentTile().saveTile(tile)
            // Set only after saveTile returns, so observers of selectionEvents hear of a selection
            // once it has been saved.
            selectionEvent.value = Unit
        }
    }

}
