/*
 * Sends a USER_INFO analytics event with device, user and locale parameters, but only when the
 * base id, sound flag, version value or network info differs from the last report. sendUserInfo
 * launches the work in the given scope, and buildUserInfo compares fresh values against four
 * cached fields, updates them, and returns null when nothing changed. The caches start null and
 * the first three values are never null, so the first report always goes out.
 */
package app.analytics4

import analytics.EventParams
import analytics.EventTracker
import analytics.MapProvider
import android.content.Context
import app.PriravikApplication as AppInfo
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.model.Language
import com.priravik.current_language.LanguageLoader
import app.config.AppConfig
import app.settings.country.MccProvider
import device.getNetworkInfo
import device.OrganizationState as NetworkInfo
import app.driverid.DriverIdProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sound.volume.MemoryVolumeSource
import app.userid.GetUserId

class UserInfoReporter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val analytics: EventTracker,
    private val getSoundVolume: MemoryVolumeSource,
    private val getDriverId: DriverIdProvider,
    private val getUserId: GetUserId,
    private val getBaseIdProvider: Provider<SuspendAction>,
    private val getCurrentLanguage: LanguageLoader,
    private val config: AppConfig,
    private val getMcc: MccProvider
): MapProvider {
    
    /**
     * These four caches persist across calls and alone decide whether a report is sent; language,
     * user, driver id and MCC are sent but never compared.
     */
    private var cachedIdBase: Int? = null
    private var cachedAudio: Int? = null
    private var cachedGps: Int? = null
    private var cachedNetwork: NetworkInfo? = null

    override fun sendUserInfo() {
        if (config.isTrackingEnabled) {
            return
        }

        scope.launch {
            buildUserInfo()?.let {
                analytics.logEventWithParams("USER_INFO", it)
            }
        }
    }

    /**
     * Resolved from the Provider on every access instead of being held.
     */
    private val baseProvider: SuspendAction
        get() = getBaseIdProvider.get()

    // Returns the parameters only if one of the tracked values changed since the previous call.
    private suspend fun buildUserInfo(): EventParams? {
        var hasChanges = false

        // A null result becomes 0; a result of any other type makes the cast throw.
        val newBaseId = (baseProvider.execute() as BaseId?)?.value ?: 0
        if (cachedIdBase != newBaseId) {
            cachedIdBase = newBaseId
            hasChanges = true
        }

        // Any nonzero volume counts as 1, so a volume change that stays nonzero does not trigger a
        // report.
        val newAudio = if (getSoundVolume.readVolume() != 0f) 1 else 0
        if (cachedAudio != newAudio) {
            cachedAudio = newAudio
            hasChanges = true
        }

        // Negative values are stored and sent as 0.
        val newGps = AppInfo.appVersionCode.takeIf { it >= 0 } ?: 0
        if (cachedGps != newGps) {
            cachedGps = newGps
            hasChanges = true
        }

        val newNetwork = context.getNetworkInfo()
        if (newNetwork != cachedNetwork) {
            cachedNetwork = newNetwork
            hasChanges = true
        }

        val language = getCurrentLanguage.load() as Language

        val params = EventParams()
            .withParam("id_base", newBaseId)
        params.withParam("user", getUserId.invoke())
        params.withParam("audio", newAudio)
        params.withParam("gps", newGps)
        params.withParam("lang_locale", language.serverCode)
        params.withParam("lang", language.code)

        params.withParam("id_driver", getDriverId.invoke())
        val mcc = getMcc.invoke()?.toString() ?: ""
        params.withParam("mcc", mcc)

        // Network type and name are added only when network info is available.
        newNetwork?.let {
            params.withParam("net_type", it.networkType)
            params.withParam("net_name", it.networkName)
        }

        return if (hasChanges) {
            params
        } else {
            null
        }
    }
}
