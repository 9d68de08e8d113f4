package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Serialized as one flat object of eleven elements. Indices 0 to 7 come from
 * LoginCommonArgumentsDto, and 8 to 10 are added here. Every element is required, including the
 * nullable ShortCode and LoginCode: their keys must appear even when the value is null.
 *
 * commonArguments must be non-null despite its type; the !! throws NullPointerException before
 * any field is stored. Its eight base values are copied into the superclass, and the object
 * itself is kept for equals, hashCode and toString.
 */
@Serializable
@SerialName("com.priravik.session.dto.LoginByPhoneArgumentsDto")
class LoginByPhoneArgumentsDto(
    // Kept in memory only; not part of the serialized form, so a decoded instance has it null.
    @Transient
    private val commonArguments: LoginCommonArgumentsDto? = null,
    @SerialName("PhoneNumber")
    private val phone: String,
    @SerialName("ShortCode")
    private val shortCode: String?,
    @SerialName("LoginCode")
    private val loginCode: String?
) : LoginCommonArgumentsDto(
    commonArguments!!.baseId,
    commonArguments.host,
    commonArguments.reason,
    commonArguments.application,
    commonArguments.device,
    commonArguments.position,
    commonArguments.abTests,
    commonArguments.userProfile
) {

    /**
     * Only commonArguments and the three phone fields are printed. Base fields appear only through
     * the toString of commonArguments.
     */
    override fun toString(): String {
        return "LoginByPhoneArgumentsDto(commonArguments=" + this.commonArguments + ", phone=" + this.phone + ", shortCode=" + this.shortCode + ", loginCode=" + this.loginCode + ")"
    }

    override fun hashCode(): Int {
        // Computes ((c * 31 + p) * 31 + s) * 31 + l, using 0 for each null. For example, c = 0, p
        // = 1 and s, l null give ((0 + 1) * 31 + 0) * 31 + 0 = 961.
        var result = (this.commonArguments?.hashCode() ?: 0) * 31 + this.phone.hashCode()
        result = (result * 31 + (this.shortCode?.hashCode() ?: 0)) * 31
        return result + (this.loginCode?.hashCode() ?: 0)
    }

    /**
     * Base fields are not compared directly. Two decoded instances, both with commonArguments
     * null, are equal whenever phone, shortCode and loginCode match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LoginByPhoneArgumentsDto) {
            return false
        } else if (this.commonArguments != other.commonArguments) {
            return false
        } else {
            return this.phone == other.phone && this.shortCode == other.shortCode && this.loginCode == other.loginCode
        }
    }
}
