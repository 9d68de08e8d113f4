/*
 * Sends camera events to the injected EventTracker, with one fixed event name per method.
 */
package app.camera2

import analytics.EventParams
import analytics.EventTracker

class CameraAnalytics(private val api: EventTracker) {
    fun logCameraError(
        isBack: Boolean,
        hasBack: Boolean,
        hasFront: Boolean,
        flashEnabled: Boolean,
        aspectRatio: Int?,
        rotation: Int?
    ) {
        // Every value is sent as text. A null aspectRatio or rotation is sent as the string
        // "null", because Kotlin's toString on a null receiver returns that.
        api.logEventWithParams(
            "camera_error",
            EventParams().apply {
                put("isBack", isBack.toString())
                put("hasBack", hasBack.toString())
                put("hasFront", hasFront.toString())
                put("flashEnabled", flashEnabled.toString())
                put("aspectRatio", aspectRatio.toString())
                put("rotation", rotation.toString())
            }
        )
    }

    fun notifyCameraReady(type: String) {
        api.logEventWithParam("cCameraReady", "type", type)
    }

    fun logPhotoInfo() {
        api.logEvent("bPhInfo")
    }

    fun logPhotoShoot() {
        api.logEvent("cPhotoShoot")
    }
}
