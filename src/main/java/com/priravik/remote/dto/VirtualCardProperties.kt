package com.priravik.remote.dto

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Дополнительные свойства для простого списка ([SimpleListItem]).
 */
internal class VirtualCardProperties(
    /**
     * Номер виртуальной карты.
     */
    @SerializedName("Number") val cardNumber: String = ""
) {

    companion object {
        /**
         * Попытаться выполнить формирование экземпляра [VirtualCardProperties]
         * из записи [SimpleListItem]. Если получить экземпляр не получилось, то
         * будет возвращен экземпляр класса, но без заполнения полей.
         */
        fun createFrom(item: SimpleListItem): VirtualCardProperties {
            // A missing properties value, a parse failure or a null parse result all end in the
            // empty default instance, so callers never get null.
            return item.properties?.let { props ->
                val gson = Gson()

                // Malformed JSON throws inside Gson; runCatching turns that into null instead of
                // propagating it.
                runCatching {
                    val type = object : TypeToken<VirtualCardProperties>() {}.type

                    gson.fromJson<VirtualCardProperties>(props, type)
                }.getOrNull()
            } ?: VirtualCardProperties()
        }

    }

}
