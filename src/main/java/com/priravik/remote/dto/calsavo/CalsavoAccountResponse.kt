/*
 * Decodes a server reply whose JSON keys are capitalized into account fields, then maps them onto
 * the app's account model.
 */
package com.priravik.remote.dto.calsavo

import app.driver.model.CalsavoAccount
import app.dto.BaseResponse
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property has a default, so a reply missing any key still decodes, giving an empty string
 * or false instead of failing.
 */
@Serializable
data class CalsavoAccountResponse(
        @SerialName("CalsavoId")
        val calsavoId: String = "",
        @SerialName("IsPremium")
        val isPremium: Boolean = false,
        @SerialName("IsActive")
        val isActive: Boolean = false,
        @SerialName("Promotion")
        val promotion: String = "",
        @SerialName("AccountTypeText")
        val accountType: String = "",
        @SerialName("AccountStatusText")
        val accountStatus: String = "",
        @SerialName("Saldo")
        val saldo: String = ""
) : BaseResponse() {
        /**
         * The promotion text becomes the account's status, calsavoId is not carried over, and saldo
         * stays as text.
         */
        fun toAccount(): CalsavoAccount {
                // The promotion string is the only field converted, through
                // CalsavoAccountStatus.fromName, into the model's status type; the remaining
                // fields are passed unchanged.
                return CalsavoAccount(
                        isActive = isActive,
                        isPremium = isPremium,
                        accountType = accountType,
                        accountStatus = accountStatus,
                        promotion = CalsavoAccount.CalsavoAccountStatus.fromName(promotion),
                        saldo = saldo
                )
        }
}
