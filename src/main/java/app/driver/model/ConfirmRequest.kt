/*
 * Pairs a short code with the long code of a phone-change response; create passes a null long code
 * when the response is null.
 */
package app.driver.model

import com.priravik.remote.dto.ChangePhoneResponse

data class ConfirmRequest(
    val shortCode: String,
    val longCode: String?
) {
    companion object {
        fun create(shortCode: String, response: ChangePhoneResponse?): ConfirmRequest {
            return ConfirmRequest(shortCode = shortCode, response?.longCode)
        }
    }
}
