package app.calltype

import app.content.CallMethodSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.driver.data.model.CallTypeDto")
data class CallTypeDto(
    val title: String = "",
    val methods: List<CallMethodDto> = listOf()
) {
    /**
     * Absent fields decode as empty, and methods are converted in order.
     */
    fun toDomain(): CallMethodSection = CallMethodSection(title = title, methods = methods.map { it.toDomain() })
}
