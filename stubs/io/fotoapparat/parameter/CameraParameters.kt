// Stand-in for the camera library's camera parameters (not served here): the flash and focus
// modes, lens positions and preview frame-rate ranges that its selectors choose from.
package io.fotoapparat.parameter

sealed class Flash {
    object Off : Flash()
    object On : Flash()
    object Auto : Flash()
    object Torch : Flash()
}

sealed class FocusMode {
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
    object Fixed : FocusMode()
    object Infinity : FocusMode()
}

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
}

/** A preview frame-rate range, in frames per second times 1000. */
data class FpsRange(val min: Int, val max: Int)
