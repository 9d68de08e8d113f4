/*
 * Names state flags whose mutable string value is read as a switch, a number or a checkable
 * marker.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName

enum class StateFlag(var stateValue: String) {
    @SerializedName("MTDD")
    MTDD("0"),

    @SerializedName("AF")
    AF("0"),

    @SerializedName("MLCM")
    MLCM("2"),

    @SerializedName("MTV")
    MTV("90"),

    @SerializedName("MMRZ")
    MMRZ("21"),

    @SerializedName("UPTA")
    UPTA("-1"),

    @SerializedName("SMAA")
    SelectMapAfterOrderAccept("0");

    fun isEnable() = stateValue == "1"

    /**
     * Non-numeric text falls back to -1, the same value that canCheck treats as uncheckable.
     */
    fun getLongValue() = stateValue.toLongOrNull() ?: -1L

    val canCheck: Boolean get() = stateValue != "-1"
}
