/*
 * Models the common login payload as a kotlinx.serialization tree. The outer class holds the
 * nested Application, Device, Position, AbTest and UserProfile records. Each SerialName maps a
 * Kotlin property to a different wire key.
 */
package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable properties have no defaults, so every caller must pass them explicitly, even if
 * only as null.
 */
@Serializable
open class LoginCommonArgumentsDto(
    @SerialName("BaseId")
    val baseId: Int?,
    @SerialName("Server")
    val host: String,
    @SerialName("Reason")
    val reason: Reason?,
    @SerialName("Application")
    val application: Application,
    @SerialName("Device")
    val device: Device,
    @SerialName("Position")
    val position: Position?,
    @SerialName("AbTestGroups")
    val abTests: List<AbTest>?,
    @SerialName("UserProfile")
    val userProfile: UserProfile
) {
    @Serializable
    enum class Reason {
        /**
         * This constant is encoded and decoded only as the string auto_city, not as its constant
         * name.
         */
        @SerialName("auto_city")
        AUTO_CHANGE_CITY,

        @SerialName("manual_city")
        MANUAL_CHANGE_CITY
    }

    @Serializable
    data class Application(
        @SerialName("Name")
        val appId: String,
        @SerialName("Pack")
        val os: String,
        @SerialName("VersionCode")
        val version: String,
        @SerialName("Version")
        val versionName: String,
        @SerialName("Locale")
        val locale: String,
        @SerialName("Source")
        val installer: String,
        @SerialName("Preference")
        val preferences: String
    )

    @Serializable
    data class Device(
        @SerialName("J2MePlatform")
        val name: String,
        @SerialName("Platform")
        val info: String,
        @SerialName("IsEmulator")
        val isSimulator: Boolean,
        @SerialName("Sdk")
        val osVersion: String,
        @SerialName("Mcc")
        val mcc: Int?
    )

    @Serializable
    data class Position(
        @SerialName("Longitude")
        val longitude: Double,
        @SerialName("Latitude")
        val latitude: Double
    )

    @Serializable
    data class AbTest(
        @SerialName("Name")
        val name: String,
        @SerialName("Group")
        val group: String
    )

    /**
     * Every field has a default, so UserProfile() is valid; the kotlinx.serialization Json format
     * leaves default-valued fields out on encode unless encodeDefaults is enabled.
     */
    @Serializable
    data class UserProfile(
        @SerialName("driver_id")
        val driver_id: Int? = null,
        @SerialName("base_id")
        val base_id: Int? = null,
        @SerialName("app_name")
        val appName: String = "td_android"
    )
}
