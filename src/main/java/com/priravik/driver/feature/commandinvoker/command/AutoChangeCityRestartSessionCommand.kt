/*
 * Restart-session command that logs in again with an automatic city-change request for the given
 * base id.
 */
package com.priravik.driver.feature.commandinvoker.command

import app.auth.session.LoginRequest
import app.auth.session.SessionLogin
import app.cache.baseid.BaseId

abstract class AutoChangeCityRestartSessionCommand(
    restartSession: SessionLogin,
    baseId: Int
) : RestartSessionCommand(
    restartSession,
    LoginRequest.AutoChangeCity(BaseId(baseId))
)
