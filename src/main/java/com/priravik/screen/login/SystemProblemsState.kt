package com.priravik.screen.login

import app.PriravikApplication

/**
 * Whether the last login ended on the screen of blocking system problems: the application's flag,
 * which also keeps the token refresh from logging in again while it holds.
 */
object SystemProblemsState {
    @JvmStatic
    var isOpened: Boolean
        get() = PriravikApplication.isNavigating
        set(value) {
            PriravikApplication.isNavigating = value
        }
}
