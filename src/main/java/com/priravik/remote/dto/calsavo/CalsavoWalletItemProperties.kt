/*
 * Holds one wallet item's properties, read through Gson's SerializedName keys, with every field
 * nullable so that any key may be missing. toAccount is where the data leaves this class: it
 * builds a CalsavoAccount, puts empty strings or false in place of nulls, and maps the promotion
 * text to an account status. equals, hashCode and toString cover all seven fields.
 */
package com.priravik.remote.dto.calsavo

import com.google.gson.annotations.SerializedName
import app.driver.model.CalsavoAccount

class CalsavoWalletItemProperties {
    @SerializedName("IsPremium")
    private var isPremium: Boolean? = null
    @SerializedName("IsActive")
    private var isActive: Boolean? = null
    @SerializedName("Promotion")
    private var promotion: String? = null
    @SerializedName("AccountTypeText")
    private var typeText: String? = null
    @SerializedName("AccountStatusText")
    private var statusText: String? = null
    @SerializedName("Saldo")
    private var saldo: String? = null
    @SerializedName("CalsavoId")
    private var calsavoId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalsavoWalletItemProperties) return false

        if (isPremium != other.isPremium) return false
        if (isActive != other.isActive) return false
        if (promotion != other.promotion) return false
        if (typeText != other.typeText) return false
        if (statusText != other.statusText) return false
        if (saldo != other.saldo) return false
        if (calsavoId != other.calsavoId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with a null field adding 0.
        // For example, properties that are all null hash to 0, which matches equals treating two
        // nulls as equal.
        var result = isPremium?.hashCode() ?: 0
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (typeText?.hashCode() ?: 0)
        result = 31 * result + (statusText?.hashCode() ?: 0)
        result = 31 * result + (saldo?.hashCode() ?: 0)
        result = 31 * result + (calsavoId?.hashCode() ?: 0)
        return result
    }

    fun toAccount(): CalsavoAccount {
        // The argument order must match CalsavoAccount's constructor: id, premium flag, active
        // flag, the two texts, status, then saldo. Saldo is passed on as an unparsed string. A
        // null promotion reaches fromName as an empty string, and fromName decides the status.
        return CalsavoAccount(
            calsavoId ?: "",
            isPremium ?: false,
            isActive ?: false,
            typeText ?: "",
            statusText ?: "",
            CalsavoAccount.CalsavoAccountStatus.fromName(promotion ?: ""),
            saldo ?: ""
        )
    }

    override fun toString(): String {
        return "CalsavoWalletItemProperties(isPremium=$isPremium, isActive=$isActive, promotion=$promotion, typeText=$typeText, statusText=$statusText, saldo=$saldo, calsavoId=$calsavoId)"
    }

}
