/*
 * Parses a cash-out token response and converts it into an entity that carries the token and its
 * lifetime in seconds.
 */
package com.priravik.remote.dto.calsavo

import app.content.TimeEntity
import app.dto.BaseResponse
import calsavo.entity.CashOutTokenEntity
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import java.util.concurrent.TimeUnit

@Serializable
data class CashOutTokenDto(
    @SerialName("Token") val token: String = "",
    @SerialName("Lifetime") val lifetime: Int = 0,
) : BaseResponse() {
    fun toEntity(): CashOutTokenEntity {
        // The raw lifetime is read as seconds, so 300 becomes a TimeEntity of 300 seconds; missing
        // fields fall back to their defaults.
        return CashOutTokenEntity(
            token,
            TimeEntity(lifetime, TimeUnit.SECONDS)
        )
    }
}
