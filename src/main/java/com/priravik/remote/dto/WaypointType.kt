package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тип адреса.
 */
@Serializable
enum class WaypointType {

    /**
     * Обычная точка.
     */
    @SerialName("finalPoint")
    @SerializedName("finalPoint")
    ENDPOINT,

    /**
     * Тип точки города назначения в "междугороднем" заказе.
     */
    @SerialName("city")
    @SerializedName("city")
    INTERCITY_ENDPOINT,

    /**
     * Обычная точка (улица, дом).
     */
    @SerialName("street")
    @SerializedName("street")
    STREET,

    /**
     * Точка города.
     */
    @SerialName("finalCity")
    @SerializedName("finalCity")
    CITY,

    /**
     * Точка в формате lat/lon.
     */
    @SerialName("coordinates")
    @SerializedName("coordinates")
    LAT_LON,

    /**
     * Точка-заглушка.
     */
    @SerialName("dynamicPoint")
    @SerializedName("dynamicPoint")
    DUMMY,

    /**
     * Неизвестный тип точки.
     */
    @SerialName("unknown")
    @SerializedName("unknown")
    UNKNOWN

}
