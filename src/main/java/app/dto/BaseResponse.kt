/*
 * Describes a server reply envelope readable by both Gson and kotlinx.serialization, with each
 * field mapped to the same JSON key in both. The success flag and message use short keys ("s",
 * "m") and also accept "Success" and "Message". Every top-level field has a default, so absent
 * keys yield false or null. Redirect and error details decode into the nested types.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Универсальный класс ответа с сервера
 */
@Serializable
open class BaseResponse(
        @SerializedName(value = "s", alternate = ["Success"])
        @SerialName("s")
        @JsonNames("Success")
        val success: Boolean = false,
        @SerializedName(value = "m", alternate = ["Message"])
        @SerialName("m")
        @JsonNames("Message")
        val message: String? = null,
        @SerializedName("ID")
        @SerialName("ID")
        val baseResponseId: Long? = null,
        @SerializedName("Redirect")
        @SerialName("Redirect")
        val redirectInfo: RedirectDto? = null,
        @SerializedName("UniversalDialog")
        @SerialName("UniversalDialog")
        val universalDialog: PushMessageDto? = null,
        @SerializedName("Error")
        @SerialName("Error")
        val error: ErrorDto? = null
) {
    /**
     * Указание на переадресацию
     */
    @Serializable
    data class RedirectDto(
            @SerializedName("url")
            @SerialName("url")
            val redirectUrl: String,
            @SerializedName("forceUseInternalBrowser")
            @SerialName("forceUseInternalBrowser")
            private val _useInternalBrowser: Int
    ) {
        /**
         * Only exactly 1 counts as true; 0 or any other integer gives false.
         */
        val isForceUseInternalBrowser: Boolean
            get() = _useInternalBrowser == 1
    }

    /**
     * Unlike the outer fields, code has no default, so kotlinx decoding of an Error object without
     * "Code" fails.
     */
    @Serializable
    data class ErrorDto(
            @SerializedName("Code")
            @SerialName("Code")
            val code: String
    )
}
