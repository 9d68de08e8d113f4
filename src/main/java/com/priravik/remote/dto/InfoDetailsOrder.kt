/*
 * Carries a title together with its selected text, mapped by kotlinx.serialization from the
 * capitalised JSON keys Title and SelectedText.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoDetailsOrder(
    @SerialName("Title")
    val title: String,
    @SerialName("SelectedText")
    val selectedText: String
)
