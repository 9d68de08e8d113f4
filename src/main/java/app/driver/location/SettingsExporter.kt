/*
 * Builds one comma-separated settings string from many preference and repository sources.
 * serialize writes every field in a fixed order: "1"/"0" flags, constant placeholders, formatted
 * numbers and text codes. buildSoundTypes adds nine fields and buildLeadingFields adds four
 * map-source fields. Fields carry no names, so a value is known only by its position. serialize
 * also copies the stored alarm-button and camera-flash values into AppPreferences before writing
 * them.
 */
package app.driver.location

import android.net.Uri
import app.AppPreferences
import app.auth.session.SettingsSerializer
import cache.CachedTilesRepository
import app.fontscale.ItemLoader
import app.model.Language
import app.media.StrategyCatalog
import app.media.UriRepository
import app.offlinemaps.OfflineMapSourceInteractor
import app.preferences.SharedPreferencesStorage
import app.provider3.SoundStream
import app.provider3.SoundStreamResolver
import app.provider4.FlagReader
import app.providers.settings.ThemeRepository
import app.repository2.IsKeepScreenOn
import app.vibration.VibrationLoader
import com.priravik.current_language.LanguageLoader
import sound.volume.VolumeLoader

/**
 * Apart from the lazy number format, it keeps no state, so each serialize call reads every source
 * again.
 */
class SettingsExporter(
    private val sharedPreferencesStore: SharedPreferencesStorage,
    private val getFontScale: ItemLoader,
    private val getSelectedOnlineTile: CachedTilesRepository,
    private val canPlayVoice: FlagReader,
    private val canVibrate: VibrationLoader,
    private val getSoundStream: SoundStreamResolver,
    private val getSoundVolume: VolumeLoader,
    private val getSoundUri: UriRepository,
    private val getAppTheme: ThemeRepository,
    private val getCurrentLanguage: LanguageLoader,
    private val mapSourceInteractor: OfflineMapSourceInteractor,
    private val isKeepScreenOn: IsKeepScreenOn,
) : SettingsSerializer {

    /**
     * Created on first use, then reused for both the font scale and the volume fields.
     */
    private val numberFormat by lazy { AppPreferences.getNumberFormat() }

    override suspend fun serialize(encodeUri: Boolean): String {
        val sb = StringBuilder()
        sb.append(if (isKeepScreenOn.isKeepScreenOn()) "1" else "0").append(",")
        sb.append(if (canVibrate.isEnabled()) "1" else "0").append(",")
        // This updates the shared AppPreferences field as a side effect of serializing, not only
        // the output.
        AppPreferences.alarmButton = sharedPreferencesStore.getBoolean2("alarm_button", false)
        sb.append(if (AppPreferences.alarmButton) "1" else "0").append(",")
        AppPreferences.cameraFlashEnabled = sharedPreferencesStore.getBoolean2("enable_camera_flash", false)
        sb.append(if (AppPreferences.cameraFlashEnabled) "1" else "0").append(",")
        sb.append(if (getAppTheme.loadTheme().isDark) "1" else "0").append(",")
        sb.append(AppPreferences.dayNightButton).append(",")
        // Constant fields like this one and those below are written only to hold their positions,
        // so later fields keep their places.
        sb.append(0).append(",")
        sb.append(1).append(",")
        sb.append(AppPreferences.zoneHeight).append(",")
        val item = getFontScale.loadItem()
        sb.append(numberFormat.format(item.scale)).append(",")
        // sound types
        sb.append(buildSoundTypes()).append(",")
        // sound stream
        val soundStr = getSoundStream.resolve()
        // Only these four stream values add a field. Any other value adds nothing, not even the
        // separator.
        if (soundStr == SoundStream.Music) {
            sb.append("multimedia").append(",")
        } else if (soundStr == SoundStream.Alarm) {
            sb.append("alarm").append(",")
        } else if (soundStr == SoundStream.Ringtone) {
            sb.append("ring").append(",")
        } else if (soundStr == SoundStream.Notification) {
            sb.append("notification").append(",")
        }
        // sound volume
        val volume = getSoundVolume.loadVolume()
        sb.append(numberFormat.format(volume)).append(",") // float
        sb.append(0).append(",")
        sb.append(AppPreferences.navigationMode).append(",")
        sb.append(1).append(",")
        sb.append(1).append(",")
        sb.append(1).append(",")
        // A null language falls back to Language.DEFAULT, so this field is never skipped.
        val language = getCurrentLanguage.load() ?: Language.DEFAULT
        sb.append(language.serverCode).append(",")
        sb.append(1).append(",")
        // Adds four fields in one step: online flag, tile id, day source and night source.
        sb.append(buildLeadingFields(encodeUri)).append(",")
        sb.append(if (canPlayVoice.readFlag()) "1" else "0").append(",")
        // The last field has no trailing comma.
        sb.append(1)
        return sb.toString()
    }

    private suspend fun buildLeadingFields(encodeUrl: Boolean): String {
        // "1" means offline maps are not in use.
        val isOnline = if (!mapSourceInteractor.isOfflineMapsUsed) "1" else "0"
        val tiles = getSelectedOnlineTile.loadTiles()
        // With no tiles, the id is empty but its slot stays, giving for example "1,,0,1".
        // Uri.encode turns a comma in the id into %2C. Without encoding, such a comma would split
        // the id into extra fields.
        val id = if (tiles == null) "" else if (encodeUrl) Uri.encode(tiles.id) else tiles.id
        // Both source checks give "1" when a source is set and "0" when it is null.
        val daySrc = if (mapSourceInteractor.daySource == null) "0" else "1"
        val nightSrc = if (mapSourceInteractor.nightSource != null) "1" else "0"
        return "$isOnline,$id,$daySrc,$nightSrc"
    }

    private suspend fun buildSoundTypes(): String {
        // Each of the nine strategies maps to one field, in this list order.
        val types = listOf(
            StrategyCatalog.StreamStrategy,
            StrategyCatalog.BufferedStrategy,
            StrategyCatalog.ThrottledStrategy,
            StrategyCatalog.RetryStrategy,
            StrategyCatalog.BatchStrategy,
            StrategyCatalog.FallbackStrategy,
            StrategyCatalog.CachedStrategy,
            StrategyCatalog.LazyStrategy,
            StrategyCatalog.DefaultStrategy,
        ).map { type ->
            isDefaultSound(type)
        }
        return types.joinToString(",")
    }

    // "0" when the sound is a built-in system sound, "1" otherwise
    private suspend fun isDefaultSound(type: StrategyCatalog): String {
        val uri = getSoundUri.resolveUri(type)
        // A plain substring test on the URI text, so "android" anywhere in it gives "0".
        return if (uri.toString().contains("android")) "0" else "1"
    }

    companion object
}
