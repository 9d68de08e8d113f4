/*
 * Describes the JSON shape of a push message so that either Gson or kotlinx.serialization can
 * parse it. The top-level object carries ids, text and a type, and its optional params object
 * nests buttons, HTML content and a custom header. A field whose wire key differs from its Kotlin
 * name carries both @SerialName and @SerializedName. A field whose name already matches its key
 * carries only the Gson annotation, because kotlinx falls back to the property name.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No constructor property has a default value. kotlinx.serialization therefore expects every key
 * to be present, even for nullable types, unless the Json instance disables explicitNulls.
 */
@Serializable
@SerialName("com.priravik.network.dto.PushMessageDto")
data class PushMessageDto(
    @SerialName("messageid")
    @SerializedName("messageid")
    val serverMessageId: String?,

    @SerializedName("message")
    val message: String?,

    @SerialName("orderid")
    @SerializedName("orderid")
    val orderId: String?,

    @SerialName("messagetype")
    @SerializedName("messagetype")
    val type: String?,

    @SerializedName("params")
    val params: ParamDto?
) {

    /**
     * ttl is a non-null Int, so kotlinx rejects a null or absent value. Gson does not call the
     * constructor, so it leaves ttl at 0 when the key is missing.
     */
    @Serializable
    @SerialName("com.priravik.network.dto.PushMessageDto.ParamDto")
    data class ParamDto(
        @SerializedName("ttl")
        val ttl: Int,

        @SerialName("dr")
        @SerializedName("dr")
        val deliveryReport: Int?,

        @SerialName("nm")
        @SerializedName("nm")
        val notifyMode: Int?,

        @SerializedName("data")
        val data: String?,

        @SerialName("btns")
        @SerializedName("btns")
        val buttons: List<ButtonDto>?,

        @SerializedName("hosts")
        val hosts: List<String>?,

        @SerializedName("header")
        val header: String?,

        @SerialName("htmlcontent")
        @SerializedName("htmlcontent")
        val htmlContent: HtmlContentDto?,

        @SerialName("showtype")
        @SerializedName("showtype")
        val showType: Int?,

        @SerializedName("inbox")
        val inbox: Int?,

        @SerializedName("light")
        val light: Int?,

        @SerialName("showcnt")
        @SerializedName("showcnt")
        val showLimit: Int?,

        @SerialName("customheader")
        @SerializedName("customheader")
        val customHeader: CustomHeaderDto?,

        @SerialName("voiceurl")
        @SerializedName("voiceurl")
        val voiceUrl: String?)

    /**
     * Wire keys are single letters, for example {"k":"a","v":"OK","t":1}. type is the only
     * non-null field, so it has the same absent-key behaviour as ttl.
     */
    @Serializable
    @SerialName("com.priravik.network.dto.PushMessageDto.ButtonDto")
    data class ButtonDto(
        @SerialName("k")
        @SerializedName("k")
        val id: String?,

        @SerialName("v")
        @SerializedName("v")
        val label: String?,

        @SerialName("t")
        @SerializedName("t")
        val type: Int,

        @SerialName("u")
        @SerializedName("u")
        val uri: String?,

        @SerialName("o")
        @SerializedName("o")
        val isOutsideLink: Int?
    )

    /**
     * Both keys equal the property names, so only Gson annotations appear.
     */
    @Serializable
    @SerialName("com.priravik.network.dto.PushMessageDto.HtmlContentDto")
    data class HtmlContentDto(
        @SerializedName("source")
        val source: String?,

        @SerializedName("content")
        val content: String?
    )

    /**
     * The "text" key maps to header here, which is separate from the plain-string header in
     * ParamDto.
     */
    @Serializable
    @SerialName("com.priravik.network.dto.PushMessageDto.CustomHeaderDto")
    data class CustomHeaderDto(

        @SerialName("imgurl")
        @SerializedName("imgurl")
        val imageUrl: String?,

        @SerialName("icourl")
        @SerializedName("icourl")
        val iconUrl: String?,

        @SerialName("text")
        @SerializedName("text")
        val header: String?,

        @SerialName("bgcolor")
        @SerializedName("bgcolor")
        val headerBackground: String?
    )
}
