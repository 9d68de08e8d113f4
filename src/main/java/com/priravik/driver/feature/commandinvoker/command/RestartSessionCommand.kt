/*
 * Command that runs session login again with a fixed request and passes the outcome to a callback
 * that subclasses implement.
 */
package com.priravik.driver.feature.commandinvoker.command

import app.auth.session.LoginRequest
import app.auth.session.LoginResult2
import app.auth.session.SessionLogin
import app.scheduler.Command
import java.util.concurrent.CancellationException

abstract class RestartSessionCommand(
    private val restartSession: SessionLogin,
    private val reason: LoginRequest,
) : Command {

    override suspend fun execute() {
        val result = try {
            restartSession.login(reason)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LoginResult2.Error(null)
        }

        onRestartSessionResult(result)
    }

    abstract fun onRestartSessionResult(result: LoginResult2)
}
