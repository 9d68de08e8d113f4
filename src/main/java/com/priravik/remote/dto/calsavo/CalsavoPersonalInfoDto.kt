package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import app.identity.BirthdayInfo
import app.identity.IdCard
import app.identity.CalsavoPersonalInfo as PersonalInfo
import app.identity.Residence
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so a payload without a key such as BirthPlace still
 * decodes, and that value reaches the domain model as "" instead of failing.
 */
@Serializable
data class CalsavoPersonalInfoDto(
    @SerialName("FirstName")
    private val firstName: String = "",
    @SerialName("LastName")
    private val lastName: String = "",
    @SerialName("FullName")
    private val fullName: String = "",
    @SerialName("IdCardType")
    private val idCardType: String = "",
    @SerialName("IdCardNumber")
    private val idCardNumber: String = "",
    @SerialName("IdCardExpiredDate")
    private val idCardExpiredDate: String = "",
    @SerialName("BirthPlace")
    private val birthPlace: String = "",
    @SerialName("BirthDate")
    private val birthDate: String = "",
    @SerialName("Occupation")
    private val occupation: String = "",
    @SerialName("Gender")
    private val gender: String = "",
    @SerialName("Nationality")
    private val nationality: String = "",
    @SerialName("Religion")
    private val religion: String = "",
    @SerialName("MaritalStatus")
    private val maritalStatus: String = "",
    @SerialName("Address")
    private val address: String = "",
    @SerialName("District")
    private val district: String = "",
    @SerialName("Village")
    private val village: String = "",
    @SerialName("SubDistrict")
    private val subDistrict: String = "",
    @SerialName("Province")
    private val province: String = "",
    @SerialName("Rtrw")
    private val rtrw: String = "",
    @SerialName("PostalCode")
    private val postalCode: String = "",
) : BaseResponse() {
    /**
     * No value is parsed or checked here: dates such as IdCardExpiredDate and BirthDate stay as
     * the strings received, and empty strings pass through as is.
     */
    fun toDomain(): PersonalInfo {
        // Flat fields are grouped by meaning: the three IdCard fields form IdCard, BirthPlace and
        // BirthDate form BirthdayInfo, and the seven fields from Address to PostalCode form
        // Residence.
        return PersonalInfo(
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            idCard = IdCard(
                type = idCardType,
                number = idCardNumber,
                expiredDate = idCardExpiredDate,
            ),
            birthdayInfo = BirthdayInfo(
                place = birthPlace,
                date = birthDate
            ),
            occupation = occupation,
            gender = gender,
            nationality = nationality,
            religion = religion,
            maritalStatus = maritalStatus,
            residence = Residence(
                address = address,
                district = district,
                village = village,
                subDistrict = subDistrict,
                province = province,
                rtrw = rtrw,
                postalCode = postalCode
            )
        )
    }
}
