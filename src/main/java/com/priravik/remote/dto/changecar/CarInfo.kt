package com.priravik.remote.dto.changecar

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarInfo(
    @SerialName("Autos") private val _autoList: List<Automobile> = emptyList(),
    @SerialName("AddingUrl") val url: String? = null
) : BaseResponse() {

    // With more than one car, every car may be removed.
    fun getAutoList(): List<Automobile> = if (_autoList.size > 1) _autoList.map {
        // Sets the flag on the stored objects themselves, so it stays set after the call returns.
        it.canRemove = true
        it
    } else
        _autoList
}
