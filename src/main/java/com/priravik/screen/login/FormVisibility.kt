package com.priravik.screen.login

/**
 * How the login form shows: Disabled until the saved login has been tried (input is ignored),
 * Visible while it animates in, Hidden once shown (no animation left to play).
 */
enum class FormVisibility {
    Disabled,
    Visible,
    Hidden
}
