package app.camera3

/** What the camera screen reports to its view model. */
sealed class CameraEvent {
    object FlashClick : CameraEvent()
    object SwitchClick : CameraEvent()
    object CaptureClick : CameraEvent()

    /** The capture failed: the controls come back so the driver can try again. */
    object CaptureError : CameraEvent()
}

/** What the view model asks the camera screen to do once. */
sealed class CameraEffect {
    data class ShowRequirements(val requirements: String) : CameraEffect()

    /** Take the picture and finish with it. */
    object Finish : CameraEffect()
}

/** The flash as the camera screen shows it. */
sealed class FlashMode {
    object Unavailable : FlashMode()
    object Off : FlashMode()
    object On : FlashMode()
}
