/*
 * Turns a nested personal-info object into a flat, serializable request body with fourteen
 * optional string fields. A caller hands the info to `of`, which copies each value into a field.
 * kotlinx.serialization then writes each field under its `SerialName` key, so the JSON keys differ
 * from the Kotlin property names.
 */
package com.priravik.remote.dto.calsavo

import app.identity.CalsavoPersonalInfo as PersonalInfo2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding JSON that lacks a key gives null instead of failing.
 * Whether null fields are written on encoding depends on the Json instance's `encodeDefaults`
 * setting.
 */
@Serializable
data class CalsavoUpgradeReviewBody(
    @SerialName("FullName") private val _fullName: String? = null,
    @SerialName("IdCardType") private val _idCardType: String? = null,
    @SerialName("IdCardNumber") private val _idCardNumber: String? = null,
    @SerialName("IdCardExpiredDate") private val _idCardExpiredDate: String? = null,
    @SerialName("BirthPlace") private val _birthPlace: String? = null,
    @SerialName("BirthDate") private val _birthDate: String? = null,
    @SerialName("Occupation") private val _occupation: String? = null,
    @SerialName("Gender") private val _gender: String? = null,
    @SerialName("Nationality") private val _nationality: String? = null,
    @SerialName("Religion") private val _religion: String? = null,
    @SerialName("MaritalStatus") private val _maritalStatus: String? = null,
    @SerialName("Address") private val _address: String? = null,
    @SerialName("District") private val _district: String? = null,
    @SerialName("Village") private val _village: String? = null,
) {
    companion object {
        /**
         * Copies values one to one with no checks or conversion, flattening `idCard`,
         * `birthdayInfo` and `residence`. For example, `info.residence.district` ends up under the
         * "District" key.
         */
        fun of(info: PersonalInfo2): CalsavoUpgradeReviewBody = CalsavoUpgradeReviewBody(
            _fullName = info.fullName,
            _idCardType = info.idCard.type,
            _idCardNumber = info.idCard.number,
            _idCardExpiredDate = info.idCard.expiredDate,
            _birthPlace = info.birthdayInfo.place,
            _birthDate = info.birthdayInfo.date,
            _occupation = info.occupation,
            _gender = info.gender,
            _nationality = info.nationality,
            _religion = info.religion,
            _maritalStatus = info.maritalStatus,
            _address = info.residence.address,
            _district = info.residence.district,
            _village = info.residence.village
        )
    }
}
