package com.priravik.screen.login.login_by_phone.enter_phone.short_code

import app.auth.session.CommonArgumentsBuilder
import app.auth.session.LoginRepository
import app.auth.session.LoginRequest
import app.auth.session.LoginResult
import app.model.Time

/**
 * Asks the server to send a login code to [phone]: a phone login with neither a short code nor a
 * login code, which the server answers by sending the code, without a session, and with the text
 * to show ("the code was sent to ..."). The answer names no wait before another code, so one may
 * be asked for at once.
 */
class RequestShortCode(
    private val getCommonArguments: CommonArgumentsBuilder,
    private val remoteRepository: LoginRepository,
) {
    suspend fun request(phone: String): ShortCodeResult {
        val result = remoteRepository.loginWithCode(getCommonArguments.build(LoginRequest.empty), phone, null, null)
        val now = Time(System.currentTimeMillis())
        return when (result) {
            is LoginResult.MessageError -> result.message?.let { ShortCodeResult.Success(now, now, it) }
                ?: ShortCodeResult.Error(null)
            is LoginResult.HasSystemProblems -> ShortCodeResult.Error(result.message)
            else -> ShortCodeResult.Error(null)
        }
    }
}
