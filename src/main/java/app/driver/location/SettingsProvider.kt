/*
 * Supplies SettingsExporter instances through Dagger's Factory interface. get() resolves each of
 * the twelve providers once, casts it to the type newInstance expects and passes the results on.
 * create wraps the providers without resolving any, and newInstance builds the exporter from typed
 * values. Between calls nothing is kept beyond the provider references.
 */
package app.driver.location

import com.priravik.current_language.LanguageLoader
import dagger.internal.Factory
import app.fontscale.ItemLoader
import app.offlinemaps.OfflineMapSourceInteractor
import app.media.UriRepository
import app.preferences.SharedPreferencesStorage
import javax.inject.Provider
import app.repository2.IsKeepScreenOn
import app.provider3.SoundStreamResolver
import app.providers.settings.ThemeRepository
import cache.CachedTilesRepository
import app.vibration.VibrationLoader
import app.provider4.FlagReader
import sound.volume.VolumeLoader

/**
 * Builds a new SettingsExporter on every get() and caches nothing. All twelve inputs are untyped
 * providers, so a provider that yields the wrong type is only detected once get() runs.
 */
class SettingsProvider(
    private val sharedPreferencesStore: Provider<*>,
    private val getFontScale: Provider<*>,
    private val getSelectedOnlineTile: Provider<*>,
    private val canPlayVoice: Provider<*>,
    private val canVibrate: Provider<*>,
    private val getSoundStream: Provider<*>,
    private val getSoundVolume: Provider<*>,
    private val getSoundUri: Provider<*>,
    private val getAppTheme: Provider<*>,
    private val getCurrentLanguage: Provider<*>,
    private val mapSourceInteractor: Provider<*>,
    private val isKeepScreenOn: Provider<*>
) : Factory<SettingsExporter> {

    override fun get(): SettingsExporter {
        // Kotlin evaluates these arguments left to right, so the first provider with a mismatched
        // type throws ClassCastException and the providers after it are never queried.
        return newInstance(
            sharedPreferencesStore.get() as SharedPreferencesStorage,
            getFontScale.get() as ItemLoader,
            getSelectedOnlineTile.get() as CachedTilesRepository,
            canPlayVoice.get() as FlagReader,
            canVibrate.get() as VibrationLoader,
            getSoundStream.get() as SoundStreamResolver,
            getSoundVolume.get() as VolumeLoader,
            getSoundUri.get() as UriRepository,
            getAppTheme.get() as ThemeRepository,
            getCurrentLanguage.get() as LanguageLoader,
            mapSourceInteractor.get() as OfflineMapSourceInteractor,
            isKeepScreenOn.get() as IsKeepScreenOn
        )
    }

    /**
     * Holds the static entry points, and neither of them keeps state.
     */
    companion object {

        /**
         * JvmStatic gives Java callers a static create; newInstance has no such annotation and is
         * reached through Companion from Java.
         */
        @JvmStatic
        fun create(
            sharedPreferencesStore: Provider<*>,
            getFontScale: Provider<*>,
            getSelectedOnlineTile: Provider<*>,
            canPlayVoice: Provider<*>,
            canVibrate: Provider<*>,
            getSoundStream: Provider<*>,
            getSoundVolume: Provider<*>,
            getSoundUri: Provider<*>,
            getAppTheme: Provider<*>,
            getCurrentLanguage: Provider<*>,
            mapSourceInteractor: Provider<*>,
            isKeepScreenOn: Provider<*>
        ): SettingsProvider {
            // Nothing is resolved here, so building the factory never triggers creation of any
            // dependency; that is deferred to get().
            return SettingsProvider(
                sharedPreferencesStore,
                getFontScale,
                getSelectedOnlineTile,
                canPlayVoice,
                canVibrate,
                getSoundStream,
                getSoundVolume,
                getSoundUri,
                getAppTheme,
                getCurrentLanguage,
                mapSourceInteractor,
                isKeepScreenOn
            )
        }

        /**
         * Takes every dependency already typed, so this path does no casting and a type mismatch
         * is a compile error rather than a runtime one.
         */
        fun newInstance(
            sharedPreferencesStore: SharedPreferencesStorage,
            getFontScale: ItemLoader,
            getSelectedOnlineTile: CachedTilesRepository,
            canPlayVoice: FlagReader,
            canVibrate: VibrationLoader,
            getSoundStream: SoundStreamResolver,
            getSoundVolume: VolumeLoader,
            getSoundUri: UriRepository,
            getAppTheme: ThemeRepository,
            getCurrentLanguage: LanguageLoader,
            mapSourceInteractor: OfflineMapSourceInteractor,
            isKeepScreenOn: IsKeepScreenOn
        ): SettingsExporter {
            // Values are forwarded positionally in parameter order, so this list must stay aligned
            // with the SettingsExporter constructor whenever either one changes.
            return SettingsExporter(
                sharedPreferencesStore,
                getFontScale,
                getSelectedOnlineTile,
                canPlayVoice,
                canVibrate,
                getSoundStream,
                getSoundVolume,
                getSoundUri,
                getAppTheme,
                getCurrentLanguage,
                mapSourceInteractor,
                isKeepScreenOn
            )
        }
    }
}
