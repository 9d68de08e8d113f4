package account

import analytics.EventParams
import analytics.EventTracker
import android.content.Context

/**
 * The offline maps' files and their analytics. The cities whose offline-map prompt was shown and
 * not accepted: BaseActivity saves a city's id when the prompt opens and removes it when the
 * driver takes the offline map. Kept in the app's preferences, so the set outlives the process.
 * The offline maps screen reports what the driver does with the maps through the tracker.
 */
class AccountRepository(context: Context, private val tracker: EventTracker) {

    private val preferences = context.applicationContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    private fun cityIds(): Set<String> = preferences.getStringSet(KEY_CITY_IDS, null).orEmpty()

    fun saveCityId(cityId: String) {
        preferences.edit().putStringSet(KEY_CITY_IDS, cityIds() + cityId).apply()
    }

    fun removeCityId(cityId: String) {
        preferences.edit().putStringSet(KEY_CITY_IDS, cityIds() - cityId).apply()
    }

    fun logScreenOpened() {
        tracker.logEvent("sOfflineMaps")
    }

    fun logSearchStarted() {
        tracker.logEvent("bOfflineMapsSearch")
    }

    /** The first query typed after the search opened. */
    fun logSearchCleared() {
        tracker.logEvent("bOfflineMapsSearchInput")
    }

    fun logEmptySearch(query: String) {
        tracker.logEventWithParam("sOfflineMapsSearchEmpty", "query", query)
    }

    /** A map opened from the list: its position there (-1 if not shown) and the search query. */
    fun logPlaceSelected(cityId: String, position: Int, query: String?) {
        tracker.logEventWithParams(
            "bOfflineMapOpen",
            EventParams().withParam("city_id", cityId).withParam("position", position).withParam("query", query)
        )
    }

    fun logMapSelected(cityId: String) = logMapEvent("bOfflineMapSelect", cityId)

    fun logDownloadStarted(cityId: String) = logMapEvent("bOfflineMapDownload", cityId)

    fun logCancelDownload(cityId: String) = logMapEvent("bOfflineMapCancel", cityId)

    fun logMapRemoved(cityId: String) = logMapEvent("bOfflineMapRemove", cityId)

    fun logMapSelectionUpdated(cityId: String) = logMapEvent("bOfflineMapUpdate", cityId)

    /** The online tile set that was already selected when the list first showed. */
    fun trackAutoSelection(tileId: String) = tracker.logEventWithParam("cMapNetAuto", "id", tileId)

    fun trackSelection(tileId: String) = tracker.logEventWithParam("bMapNetSelect", "id", tileId)

    private fun logMapEvent(name: String, cityId: String) {
        tracker.logEventWithParam(name, "city_id", cityId)
    }

    private companion object {
        const val KEY_CITY_IDS = "offline_map_prompt_city_ids"
    }
}
