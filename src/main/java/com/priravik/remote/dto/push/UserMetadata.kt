/*
 * Holds app, device and OS details as one kotlinx.serialization record, with JSON keys taken from
 * the @SerialName values rather than from the Kotlin property names.
 */
package com.priravik.remote.dto.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserMetadata(
    //App
    @SerialName("AppVersion") val appVersion: String = "",
    @SerialName("AppVersionCode") val appVersionCode: Int = 0,
    @SerialName("Pack") val packageName: String = "",

    //Device
    @SerialName("AndroidID") val androidId: String = "",
    @SerialName("SerialNo") val serial: String = "",
    @SerialName("HWManufacturer") val deviceManufacturer: String = "",
    @SerialName("HWBrand") val deviceBrand: String = "",
    @SerialName("HWModel") val deviceModel: String = "",
    @SerialName("HWBoard") val deviceBoard: String = "",
    @SerialName("Type") val screenType: String = "",
    @SerialName("ScreenSize") val screenSize: String = "",
    @SerialName("ScreenResolution") val screenResolution: Int = 0,
    @SerialName("RAM") val totalMemory: Long = 0,
    @SerialName("CPUHardware") val cpuHardware: String = "",
    @SerialName("CPUModel") val cpuModel: String = "",
    @SerialName("ABI") val cpuAbi: String = "",

    //OS
    @SerialName("OSVersion") val systemVersion: String = "",
    @SerialName("OSVersionName") val systemVersionName: String = "",
    @SerialName("ApiLevel") val systemApiLevel: Int = 0,
    @SerialName("BuildID") val systemBuildId: String = "",
    @SerialName("OSLocale") val systemLocale: String = "",
    @SerialName("OpenGL") val openGlVersion: String = ""
)
