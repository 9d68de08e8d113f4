/*
 * Confirmation states: hidden, resend available, or invalid code with attempts left, countdown
 * text and a short-error flag.
 */
package com.quararo.complete_order

sealed class ConfirmationState {
    object Hidden : ConfirmationState()
    object ResendAvailable : ConfirmationState()
    data class InvalidCode(
        val attemptsLeft: Int = 0,
        val nextAttemptAt: String? = null,
        val shortError: Boolean = false
    ) : ConfirmationState()
}
