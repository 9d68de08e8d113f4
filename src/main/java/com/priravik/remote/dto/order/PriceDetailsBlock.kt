/*
 * Holds deserialized price data and derives, from its options, both a text listing and a check for
 * options that need acceptance.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PriceDetailsBlock(@SerialName("Price") val price: String? = null,
                             @SerialName("Options") val options: List<Option>? = null,
                             @SerialName("PriceInfo") val priceInfo: PriceInfo? = null) {

    // Lists the options that need acceptance, one "- name" per line
    val optionNames: String
        get() {
            val result = StringBuilder()
            options?.forEach {
                if (it.isNeedAccept) {
                    // A newline goes before every entry but the first, so two such options A and B
                    // give "- A\n- B\n".
                    if (result.isNotEmpty()) {
                        result.append("\n")
                    }
                    result.append("- ")
                    result.append(it.name)
                }
            }
            // The trailing newline is added only when something was listed, so a null list or no
            // flagged options yields "".
            if (result.isNotEmpty()) {
                result.append("\n")
            }
            return result.toString()
        }

    fun hasOptionNeedAccept(): Boolean {
        // A null options list means there is nothing to accept.
        if (options == null)
            return false
        return options.any { it.isNeedAccept }
    }
}
