/*
 * Holds a navigator entry decoded from JSON; any missing non-null string defaults to empty.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Navigator(
    @SerialName("Code")
    val code: String = "",
    @SerialName("Name")
    val name: String = "",
    @SerialName("PackageName")
    val packageName: String = "",
    @SerialName("TemplateUri")
    val templateUri: String = "",
    @SerialName("TemplateType")
    val templateType: String? = null,
    @SerialName("MarketLink")
    val marketPage: String? = null,
    var isInstalled: Boolean = false
)
