/*
 * Holds one shift as decoded from JSON, mapping capitalized keys to properties; every property is
 * nullable, so a null value decodes without error.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Price and PriceString decode independently, and nothing here checks that they agree.
 */
@Serializable
data class ShiftDto(

    @SerialName("Id")
    val id: Long?,

    @SerialName("Title")
    val title: String?,

    @SerialName("SubTitle")
    val subTitle: String?,

    @SerialName("ActionType")
    val actionType: Int?,

    @SerialName("PriceString")
    val formattedPrice: String?,

    @SerialName("Price")
    val price: Double?,

    @SerialName("CurrencySymbol")
    val currencySymbol: String?,

    @SerialName("OrganizationName")
    val organizationName: String?

)
