package app.calltype

import app.content.CallMethodSection
import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.driver.data.model.CallTypeListDto")
data class CallTypeListDto(
    @SerialName("CallTypes")
    val types: List<CallTypeDto>?
) : BaseResponse() {
    /**
     * Sections after the first are ignored, and a null or empty list yields an empty untitled
     * section.
     */
    fun toDomain(): CallMethodSection = types?.firstOrNull()?.toDomain() ?:  CallMethodSection("", emptyList())
}
