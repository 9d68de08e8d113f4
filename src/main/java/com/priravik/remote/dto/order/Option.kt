/*
 * Describes one order option read from serialized data, with every field nullable and defaulting
 * to null so that absent keys are accepted. Each property has both a Gson and a
 * kotlinx.serialization name, so either library maps the same capitalized keys onto it.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.driver.model.OrderOption

@Serializable
data class Option(
    @SerializedName("Name")
    @SerialName("Name")
    val name: String? = null,
    @SerializedName("UnitInfo")
    @SerialName("UnitInfo")
    val unitInfo: String? = null,
    @SerializedName("Count")
    @SerialName("Count")
    val count: Long? = null,
    @SerializedName("CountString")
    @SerialName("CountString")
    val countString: String? = null,
    @SerializedName("OptionType")
    @SerialName("OptionType")
    val optionType: OrderOption? = null,
    @SerializedName("DataType")
    @SerialName("DataType")
    val dataType: String? = null,
    @SerializedName("VisibleType")
    @SerialName("VisibleType")
    val visibleType: Long? = null,
    @SerializedName("Source")
    @SerialName("Source")
    val source: String? = null,
    @SerializedName("NeedAccept")
    @SerialName("NeedAccept")
    val needAccept: Long? = null
) {
    /**
     * True only when NeedAccept is present and positive; null, zero or negative values all give
     * false.
     */
    val isNeedAccept get() = needAccept != null && needAccept > 0
}
