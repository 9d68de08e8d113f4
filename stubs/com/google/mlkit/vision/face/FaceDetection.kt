// Stand-in for ML Kit face detection (not served here; its on-device model is not rebuilt).
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(): FaceDetector = FaceDetector()
}
