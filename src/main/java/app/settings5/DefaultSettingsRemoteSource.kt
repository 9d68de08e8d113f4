/*
 * Builds a settings request from app configuration, the device API level, the user id, language,
 * position and profile ids, then sends it through SettingsApi. It logs any A/B test parameters
 * from the reply and converts the body into DefaultSettings.
 */
package app.settings5

import analytics.EventParams
import analytics.EventTracker
import android.os.Build
import app.config.AppConfig
import app.model.Language
import app.model.Position

class DefaultSettingsRemoteSource(
    private val api: SettingsApi,
    private val configurationApk: AppConfig,
    private val analytics: EventTracker
) {
    /**
     * Returns null when the call is not successful or its body is null. Position, mcc and both ids
     * may be null and are then sent as null fields.
     */
    suspend fun fetchDefaultSettings(
        userId: String,
        language: Language,
        position: Position?,
        mcc: Int?,
        baseId: Int?,
        driverId: Int?
    ): DefaultSettings? {
        val applicationSettings = SettingsArgumentsDto.ApplicationSettings(
            code = configurationApk.channel,
            udid = userId,
            version = configurationApk.version(),
            versionCode = configurationApk.versionCode,
            apiLevel = Build.VERSION.SDK_INT,
            packageName = configurationApk.platform,
            sourceCode = configurationApk.installerPackage
        )
        val userProfile = SettingsArgumentsDto.UserProfile(
            driverId = driverId,
            baseId = baseId
        )
        val dto = SettingsArgumentsDto(
            localeServerCode = language.serverCode,
            latitude = position?.latitude,
            longitude = position?.longitude,
            mcc = mcc,
            applicationSettings = applicationSettings,
            userProfile = userProfile
        )
        val result = api.fetchSettings(dto)
        if (!result.isSuccessful) return null
        val responseData = result.body() ?: return null

        // A null or blank abTests string skips logging. Otherwise the parsed parameters are sent
        // as one abTestService event before the body is converted below.
        responseData.abTests?.takeIf { it.isNotBlank() } ?.let { abTestsString ->
            // A payload that fails to parse is ignored
            runCatching { EventParams.parse(abTestsString) }.getOrNull()?.let { abTests ->
                analytics.logEventWithParams("abTestService", abTests)
            }
        }

        return responseData.toDefaultSettings()
    }
}
