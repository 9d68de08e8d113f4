// Stand-in for ML Kit's face detector (not served here). There is no detection model, so an image
// yields no faces; a closed detector fails its tasks.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector internal constructor() : Closeable {
    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<List<Face>> =
        if (closed) {
            Tasks.forException(MlKitException("The detector is closed", MlKitException.FAILED_PRECONDITION))
        } else {
            Tasks.forResult(emptyList())
        }

    override fun close() {
        closed = true
    }
}
