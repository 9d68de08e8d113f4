/*
 * Holds taximeter readings and settings decoded from JSON, with each property bound to the same
 * key for both kotlinx.serialization and Gson so either library reads and writes the same shape.
 * Every property is nullable and defaults to null, so a payload that omits a key still decodes and
 * leaves that property null.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When adding or renaming a property, keep its SerialName and SerializedName values identical,
 * since a mismatch makes the two libraries map different JSON keys.
 */
@Serializable
data class TaximeterData(
    @SerialName("MilageInfoFmt")
    @SerializedName("MilageInfoFmt")
    val milageInfoFmt: List<String>? = null,
    @SerialName("IdleInfoFmt")
    @SerializedName("IdleInfoFmt")
    val idleInfoFmt: List<String>? = null,
    @SerialName("TaximeterPrice")
    @SerializedName("TaximeterPrice")
    val taximeterPrice: String? = null,
    @SerialName("IdleValue")
    @SerializedName("IdleValue")
    val idleValue: Long? = null,
    @SerialName("UrbanValue")
    @SerializedName("UrbanValue")
    val urbanValue: Long? = null,
    @SerialName("InterUrbanValue")
    @SerializedName("InterUrbanValue")
    val interUrbanValue: Long? = null,
    @SerialName("IsUrban")
    @SerializedName("IsUrban")
    val isUrban: Long? = null,
    @SerialName("MinSpeed")
    @SerializedName("MinSpeed")
    val minSpeed: Long? = null,
    @SerialName("MinSpeedInterUrban")
    @SerializedName("MinSpeedInterUrban")
    val minSpeedInterUrban: Long? = null,
    @SerialName("TaximeterMinDistance")
    @SerializedName("TaximeterMinDistance")
    val taximeterMinDistance: Long? = null,
    @SerialName("TaximeterPriceString")
    @SerializedName("TaximeterPriceString")
    val taximeterPriceString: String? = null
)
