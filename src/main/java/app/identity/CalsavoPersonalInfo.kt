/*
 * Holds a person's identity details and checks that the required text fields are filled.
 */
package app.identity

data class CalsavoPersonalInfo (
    val firstName: String,
    val lastName: String,
    val fullName: String,
    val idCard: IdCard,
    val birthdayInfo: BirthdayInfo,
    val occupation: String,
    val gender: String,
    val nationality: String,
    val religion: String,
    val maritalStatus: String,
    val residence: Residence
) {
    /**
     * Every listed field must contain a non-whitespace character. lastName, fullName and
     * residence's subDistrict, province and rtrw are not checked, so an empty lastName still
     * passes.
     */
    fun isComplete(): Boolean {
        return firstName.isNotBlank() &&
                idCard.type.isNotBlank() &&
                idCard.number.isNotBlank() &&
                idCard.expiredDate.isNotBlank() &&
                birthdayInfo.date.isNotBlank() &&
                birthdayInfo.place.isNotBlank() &&
                occupation.isNotBlank() &&
                gender.isNotBlank() &&
                nationality.isNotBlank() &&
                religion.isNotBlank() &&
                maritalStatus.isNotBlank() &&
                residence.address.isNotBlank() &&
                residence.district.isNotBlank() &&
                residence.village.isNotBlank() &&
                residence.postalCode.isNotBlank()
    }
}
