/*
 * Serializable request body that carries an individual taxpayer number string.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EnableSelfEmploymentModeBody constructor(
    private val individualTaxpayerNumber: String
)
