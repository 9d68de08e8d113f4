/*
 * Request body for the settings call, serialized with kotlinx.serialization. It holds top-level
 * locale, coordinate and mcc fields plus nested ApplicationSettings and UserProfile objects. JSON
 * keys come from @SerialName and often differ from the Kotlin property names.
 */
package app.settings5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.default_settings.SettingsArgumentsDto")
data class SettingsArgumentsDto(
    @SerialName("locale")
    var localeServerCode: String?,
    @SerialName("latitude")
    var latitude: Double?,
    @SerialName("longitude")
    var longitude: Double?,
    @SerialName("mcc")
    val mcc: Int?,
    @SerialName("applicationSettings")
    val applicationSettings: ApplicationSettings,
    @SerialName("UserProfile")
    val userProfile: UserProfile,
) {
    /**
     * Wire keys are capitalized and renamed: for example, apiLevel is sent as "Sdk" and code as
     * "Name". Every field is non-null.
     */
    @Serializable
    @SerialName("com.example.default_settings.SettingsArgumentsDto.ApplicationSettings")
    data class ApplicationSettings(
        @SerialName("Name")
        val code: String,
        @SerialName("Udid")
        val udid: String,
        @SerialName("Version")
        val version: String,
        @SerialName("VersionCode")
        val versionCode: Int,
        @SerialName("Sdk")
        val apiLevel: Int,
        @SerialName("Pack")
        val packageName: String,
        @SerialName("Source")
        val sourceCode: String
    ) {
        companion object
    }

    /**
     * driverId and baseId may be null. appName falls back to "td_android" when it is left out at
     * construction or missing when decoding.
     */
    @Serializable
    @SerialName("com.example.default_settings.SettingsArgumentsDto.UserProfile")
    data class UserProfile(
        @SerialName("driver_id")
        val driverId: Int?,
        @SerialName("base_id")
        val baseId: Int?,
        @SerialName("app_name")
        val appName: String = "td_android"
    ) {
        companion object
    }

    companion object
}
