/*
 * Maps a serialized driver-info entry onto the display model DriverFullInfo.SubInfo.
 * Deserialization fills the fields from capitalized JSON keys. toDisplayItem then picks one
 * content kind from the value and the type, decoding the properties string as nested JSON only for
 * INN entries. It then copies title, subtitle and hint across.
 */
package app.car.model

import app.car.model.DriverFullInfo.SubInfo.SubInfoType as ItemContent
import app.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.priravik.driver_info.SubInfoDto")
data class SubInfoDto(
    @SerialName("Title")
    val title: String? = "",
    @SerialName("Subtitle")
    val subTitle: String? = null,
    @SerialName("Type")
    val type: SubInfoDtoType?,
    @SerialName("Value")
    val value: String? = "",
    @SerialName("Hint")
    val hint: String? = null,
    @SerialName("Properties")
    val properties: String? = null
) {

    @Serializable
    @SerialName("com.priravik.driver_info.SubInfoDto.Type")
    enum class SubInfoDtoType {
        @SerialName("photo_review")
        PHOTO_REVIEW,
        @SerialName("Driver_Callsign")
        CALLSIGN,
        @SerialName("Driver_PhoneNumber")
        PHONE_NUMBER,
        @SerialName("Driver_Car")
        CAR,
        @SerialName("Driver_Email")
        EMAIL,
        @SerialName("Driver_BankPhone")
        BANK_PHONE,
        @SerialName("Driver_Inn")
        INN,
        @SerialName("DRIVER_PROMOCODE_0")
        PROMOCODE_CLIENT,
        @SerialName("DRIVER_PROMOCODE_1")
        PROMOCODE_DRIVER,
        @SerialName("Driver_rating")
        RATING,
        @SerialName("Delete_Profile")
        DELETE_PROFILE,
        @SerialName("Deeplink")
        DEEPLINK,
        @SerialName("OUTSIDE_LINK")
        OUTSIDE_LINK,
    }

    /**
     * The order of the branches matters. The "_avatar_photo_" value wins over any type, so a
     * photo_review entry with that value becomes an avatar that is on review and can't be edited.
     */
    fun toDisplayItem(): DriverFullInfo.SubInfo {
        val itemContent: ItemContent = when {
            value == "_avatar_photo_" -> ItemContent.AvatarInfoType(
                avatar = null, canEdit = type != SubInfoDtoType.PHOTO_REVIEW,
            )
            type == SubInfoDtoType.PHOTO_REVIEW && value != "_avatar_photo_" ->
                ItemContent.PhotoReviewType(reviewCode = value)
            type == SubInfoDtoType.CALLSIGN -> ItemContent.CallsignType
            type == SubInfoDtoType.PHONE_NUMBER -> ItemContent.AccountPhoneType(phone = subTitle.orEmpty())
            type == SubInfoDtoType.CAR -> ItemContent.CarType
            type == SubInfoDtoType.EMAIL -> ItemContent.EmailType(email = subTitle.orEmpty())
            type == SubInfoDtoType.BANK_PHONE -> ItemContent.BankPhoneType(phone = subTitle.orEmpty())
            type == SubInfoDtoType.INN -> run {
                // Properties carries JSON text inside a string. A null string leaves the
                // descriptions null and both flags false, while malformed text throws out of
                // toDisplayItem.
                val innProperties = properties?.let { Json.decodeFromString<InnNumberProperties>(it) }
                ItemContent.InnType(
                    description = innProperties?.info,
                    subDescription = innProperties?.description,
                    isActivated = innProperties?.selfEmploymentIsActive == true,
                    canChange = innProperties?.changeAllowed == true
                )
            }
            type == SubInfoDtoType.PROMOCODE_CLIENT -> ItemContent.PromocodeType(
                type = ItemContent.PromocodeType.PromocodeKind.ClientKind,
                message = value.orEmpty(),
            )
            type == SubInfoDtoType.PROMOCODE_DRIVER -> ItemContent.PromocodeType(
                type = ItemContent.PromocodeType.PromocodeKind.DriverKind,
                message = value.orEmpty(),
            )
            type == SubInfoDtoType.RATING -> ItemContent.RatingType
            type == SubInfoDtoType.DELETE_PROFILE -> ItemContent.DeleteProfileType
            type == SubInfoDtoType.DEEPLINK -> ItemContent.OtherType(
                link = value?.let { Link(value = it, type = Link.LinkType.Deeplink) }
            )
            else -> ItemContent.OtherType(
                link = value?.let {
                    Link(
                        it,
                        when (type) {
                            SubInfoDtoType.OUTSIDE_LINK -> Link.LinkType.Outside
                            else -> Link.LinkType.Internal
                        }
                    )
                }
            )
        }

        // The title falls back to an empty string, but subtitle and hint pass through unchanged
        // and may stay null.
        return DriverFullInfo.SubInfo(
            type = itemContent,
            title = title.orEmpty(),
            subTitle = subTitle,
            hint = hint
        )
    }
}
