package account

import android.content.Context

/**
 * The cities whose offline-map prompt was shown and not accepted: BaseActivity saves a city's id
 * when the prompt opens and removes it when the driver takes the offline map. Kept in the app's
 * preferences, so the set outlives the process.
 */
class AccountRepository(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    private fun cityIds(): Set<String> = preferences.getStringSet(KEY_CITY_IDS, null).orEmpty()

    fun saveCityId(cityId: String) {
        preferences.edit().putStringSet(KEY_CITY_IDS, cityIds() + cityId).apply()
    }

    fun removeCityId(cityId: String) {
        preferences.edit().putStringSet(KEY_CITY_IDS, cityIds() - cityId).apply()
    }

    private companion object {
        const val KEY_CITY_IDS = "offline_map_prompt_city_ids"
    }
}
