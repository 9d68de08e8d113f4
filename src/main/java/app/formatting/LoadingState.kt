package app.formatting

/**
 * What a screen shows while it loads: nothing, a progress bar, or a scrim over the whole screen.
 */
enum class LoadingState {
    NONE,
    PROGRESSBAR,
    FULLSCREEN,
}
