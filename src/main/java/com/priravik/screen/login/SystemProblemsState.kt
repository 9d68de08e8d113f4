package com.priravik.screen.login

/** Whether the last login ended on the screen of blocking system problems. */
object SystemProblemsState {
    @JvmStatic
    var isOpened: Boolean = false
}
