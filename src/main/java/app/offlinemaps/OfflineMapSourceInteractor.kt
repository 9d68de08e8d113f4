/*
 * Chooses which offline map files serve as the day and night tile sources and keeps that choice in
 * preferences, next to a flag that picks online or offline maps. Two paths write the choice:
 * applyOfflineMapFile looks up local files by city id through MapManager, and applyOfflineMaps
 * takes remote OfflineMap entries. Both let one usable map fill both slots and clear all four
 * source keys when none is usable. daySource and nightSource read the stored pair back for
 * consumers.
 */
package app.offlinemaps

import app.offlinemaps2.MapManager
import app.storage.PreferencesManager
import app.storage.cache.MapFileEntry
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.OfflineMapSource

class OfflineMapSourceInteractor(
    private val mapManager: MapManager,
    private val preferencesManager: PreferencesManager
) {

    /**
     * Writes empty strings rather than removing the keys; the source getters read an empty md5
     * file name as "no source".
     */
    private fun clearSources() {
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_KEY, "")
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NAME_KEY, "")
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NIGHT_KEY, "")
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NIGHT_NAME_KEY, "")
    }

    fun hasOfflineMap(cityId: Int): Boolean {
        val dayFile = getDayMapFile(cityId)
        val nightFile = getNightMapFile(cityId)
        return dayFile != null || nightFile != null
    }

    /**
     * File names come from the city id alone, e.g. city 12 gives "12.mbtiles" here and
     * "12.night.mbtiles" for the night file.
     */
    private fun getDayMapFile(cityId: Int): MapFileEntry? = mapManager.getFileInfo("$cityId.mbtiles")

    private fun getNightMapFile(cityId: Int): MapFileEntry? = mapManager.getFileInfo("$cityId.night.mbtiles")

    /**
     * MapFileEntry gives only md5 and file name, so a source built from a local file has an empty
     * display name.
     */
    private fun fromMapFile(mapFile: MapFileEntry): OfflineMapSource {
        return OfflineMapSource("", mapFile.md5, mapFile.fileName)
    }

    private fun toSourceInfo(map: OfflineMap): OfflineMapSource {
        return OfflineMapSource(map.name, map.md5, map.fileName)
    }

    private fun saveDaySource(source: OfflineMapSource) {
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NAME_KEY, source.name)
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_KEY, source.md5FileName)
    }

    private fun saveNightSource(source: OfflineMapSource) {
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NIGHT_NAME_KEY, source.name)
        preferencesManager.putString(OFFLINE_MAPS_SOURCE_NIGHT_KEY, source.md5FileName)
    }

    fun applyOfflineMapFile(cityId: Int) {
        val dayFile = getDayMapFile(cityId)
        val nightFile = getNightMapFile(cityId)
        // Fallback order: both files keep their own slots; with only one file, it fills both day
        // and night; with neither, everything is cleared.
        if (dayFile != null && nightFile != null) {
            saveDaySource(fromMapFile(dayFile))
            saveNightSource(fromMapFile(nightFile))
        } else if (dayFile != null) {
            saveDaySource(fromMapFile(dayFile))
            saveNightSource(fromMapFile(dayFile))
        } else if (nightFile != null) {
            saveDaySource(fromMapFile(nightFile))
            saveNightSource(fromMapFile(nightFile))
        } else {
            clearSources()
        }
    }

    fun applyOfflineMaps(dayMap: OfflineMap?, nightMap: OfflineMap?) {
        // A map counts only when it is non-null and canUsedMap is true, e.g. an unusable day map
        // with a usable night map makes the night map fill both slots.
        if (dayMap != null && dayMap.canUsedMap && nightMap != null && nightMap.canUsedMap) {
            saveDaySource(toSourceInfo(dayMap))
            saveNightSource(toSourceInfo(nightMap))
        } else if (dayMap?.canUsedMap == true) {
            saveDaySource(toSourceInfo(dayMap))
            saveNightSource(toSourceInfo(dayMap))
        } else if (nightMap?.canUsedMap == true) {
            saveDaySource(toSourceInfo(nightMap))
            saveNightSource(toSourceInfo(nightMap))
        } else {
            clearSources()
        }
    }

    /**
     * Sources are refreshed from local files before the flag is cleared, so for a city with no
     * files offline mode is switched on with empty sources and both getters return null.
     */
    fun useOfflineMaps(cityId: Int) {
        applyOfflineMapFile(cityId)
        preferencesManager.putBoolean(USE_ONLINE_MAPS_SOURCE_KEY, false)
    }

    fun useOnlineMaps() {
        preferencesManager.putBoolean(USE_ONLINE_MAPS_SOURCE_KEY, true)
    }

    /**
     * The flag defaults to true, so with nothing stored online maps are assumed and this returns
     * false.
     */
    val isOfflineMapsUsed: Boolean
        get() = !preferencesManager.getBoolean(USE_ONLINE_MAPS_SOURCE_KEY, true)

    val daySource: OfflineMapSource?
        get() {
            val name = preferencesManager.getString(OFFLINE_MAPS_SOURCE_NAME_KEY)
            // An empty or cleared md5 file name yields null even when a name is stored; the name
            // itself may be empty.
            val md5fileName = preferencesManager.getString(OFFLINE_MAPS_SOURCE_KEY).takeIf { it.isNotEmpty() }
            return md5fileName?.let { OfflineMapSource.create(name, it) }
        }

    val nightSource: OfflineMapSource?
        get() {
            val name = preferencesManager.getString(OFFLINE_MAPS_SOURCE_NIGHT_NAME_KEY)
            val md5fileName = preferencesManager.getString(OFFLINE_MAPS_SOURCE_NIGHT_KEY).takeIf { it.isNotEmpty() }
            return md5fileName?.let { OfflineMapSource.create(name, it) }
        }

    companion object {
        private const val USE_ONLINE_MAPS_SOURCE_KEY = "use_online_maps_source"
        private const val OFFLINE_MAPS_SOURCE_NAME_KEY = "offline_maps_source_name"
        private const val OFFLINE_MAPS_SOURCE_KEY = "offline_maps_source"
        private const val OFFLINE_MAPS_SOURCE_NIGHT_NAME_KEY = "offline_maps_source_name_night"
        private const val OFFLINE_MAPS_SOURCE_NIGHT_KEY = "offline_maps_source_night"
    }
}
