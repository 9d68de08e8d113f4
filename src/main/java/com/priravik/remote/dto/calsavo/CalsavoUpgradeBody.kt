/*
 * Holds personal identity data as a serializable body of sixteen flat string fields, each written
 * under the key named in its @SerialName. The companion's of flattens the nested personal info (ID
 * card, birth details, residence) into those fields.
 */
package com.priravik.remote.dto.calsavo

import app.identity.CalsavoPersonalInfo as PersonalInfo2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties are private, so outside code can only build an instance and hand it to the
 * serializer; every field is nullable and defaults to null.
 */
@Serializable
data class CalsavoUpgradeBody(
    @SerialName("FirstName")
    private val _firstName: String? = null,
    @SerialName("LastName")
    private val _lastName: String? = null,
    @SerialName("IdCardType")
    private val _idCardType: String? = null,
    @SerialName("IdCardNumber")
    private val _idCardNumber: String? = null,
    @SerialName("IdCardExpiredDate")
    private val _idCardExpiredDate: String? = null,
    @SerialName("BirthPlace")
    private val _birthPlace: String? = null,
    @SerialName("BirthDate")
    private val _birthDate: String? = null,
    @SerialName("Occupation")
    private val _occupation: String? = null,
    @SerialName("Gender")
    private val _gender: String? = null,
    @SerialName("Nationality")
    private val _nationality: String? = null,
    @SerialName("Religion")
    private val _religion: String? = null,
    @SerialName("MaritalStatus")
    private val _maritalStatus: String? = null,
    @SerialName("Address")
    private val _address: String? = null,
    @SerialName("District")
    private val _district: String? = null,
    @SerialName("Village")
    private val _village: String? = null,
    @SerialName("PostalCode")
    private val _postalCode: String? = null
) {
    companion object {
        /**
         * Arguments go by position, and all sixteen are String?, so reordering the constructor
         * parameters would still compile but send values under the wrong keys; keep this list in
         * the constructor's order.
         */
        fun of(info: PersonalInfo2) = CalsavoUpgradeBody(
            info.firstName,
            info.lastName,
            info.idCard.type,
            info.idCard.number,
            info.idCard.expiredDate,
            info.birthdayInfo.place,
            info.birthdayInfo.date,
            info.occupation,
            info.gender,
            info.nationality,
            info.religion,
            info.maritalStatus,
            info.residence.address,
            info.residence.district,
            info.residence.village,
            info.residence.postalCode
        )
    }
}
