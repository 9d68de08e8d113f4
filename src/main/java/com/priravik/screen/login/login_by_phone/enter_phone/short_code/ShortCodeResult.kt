package com.priravik.screen.login.login_by_phone.enter_phone.short_code

import app.model.Time

/** What a request for a login code by phone gives: the code was sent, or the server's refusal. */
sealed interface ShortCodeResult {
    /** [time] is the server time from which another code may be asked for; [serverTime] the server's now. */
    data class Success(val serverTime: Time, val time: Time, val description: String) : ShortCodeResult

    data class Error(val message: String?) : ShortCodeResult
}
