/*
 * Restart-session command whose login request is a manual city change to the base id passed in.
 */
package com.priravik.driver.feature.commandinvoker.command

import app.auth.session.LoginRequest
import app.auth.session.SessionLogin
import app.cache.baseid.BaseId

abstract class ManualChangeCityRestartSessionCommand(
    restartSession: SessionLogin,
    baseId: Int
) : RestartSessionCommand(
    restartSession,
    LoginRequest.ManualChangeCity(BaseId(baseId))
)
