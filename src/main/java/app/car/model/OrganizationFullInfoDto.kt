/*
 * Serializable wire shape of an organization as received in JSON, mapping PascalCase keys to
 * properties through SerialName. Every property is nullable, so a null value for any key decodes
 * without error.
 */
package app.car.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationFullInfoDto(
    @SerialName("Id")
    val id: Long?,
    @SerialName("Name")
    val name: String?,
    @SerialName("Balance")
    val balance: String?,
    @SerialName("Account")
    val accountId: Long?,
    @SerialName("AddFunds")
    val addFunds: Int?,
    @SerialName("Description")
    val description: String?,
    @SerialName("AdditionalInfo")
    val subInfoList: List<OrganizationSubInfoDto>?,
    @SerialName("Autos")
    val carInOrganization: List<CarInOrganizationDto>?
) {
    /**
     * Entry of the AdditionalInfo array; title and subTitle are var, so they can be reassigned
     * after decoding.
     */
    @Serializable
    data class OrganizationSubInfoDto(
        @SerialName("Id")
        val id: String?,
        @SerialName("Type")
        val type: String?,
        @SerialName("Value")
        val value: String?,
        @SerialName("Title")
        var title: String?,
        @SerialName("Subtitle")
        var subTitle: String?
    )
}
