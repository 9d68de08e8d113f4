/*
 * Stores the selected tile in preferences as its id only.
 */
package cache

import app.preferences.PreferenceKey.StringKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

class SelectedTileStore(
    private val preferencesStore: PreferenceMigrationStore
) {

    /**
     * An empty stored id, which is also the default, yields null. Otherwise only a default-filled
     * tile carrying that id is restored, so the name, zoom and links are lost.
     */
    suspend fun loadSelectedTile(): OnlineTile? {
        val selectedTileId = preferencesStore.getString(SELECTED_TILE, "")
        return if (selectedTileId.isEmpty()) {
            null
        } else {
            OnlineTile.createDefault(selectedTileId)
        }
    }

    /**
     * Only tile.id is written, and the other fields are dropped.
     */
    suspend fun saveSelectedTile(tile: OnlineTile) {
        preferencesStore.putString(SELECTED_TILE, tile.id)
    }

    /**
     * Uses the same key as the load and save methods.
     */
    class OnlineMapsSourceSetting : StringPrefAction("online_maps_source", SELECTED_TILE)

    companion object {
        private val SELECTED_TILE = StringKey("online_tile")
    }
}
