// Stand-in for ML Kit's image labeler (not served here). There is no labeling model, so an image
// yields no labels; a closed labeler fails its tasks.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import java.io.Closeable

class ImageLabeler internal constructor(val options: ImageLabelerOptions) : Closeable {
    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<List<ImageLabel>> =
        if (closed) {
            Tasks.forException(MlKitException("The labeler is closed", MlKitException.FAILED_PRECONDITION))
        } else {
            Tasks.forResult(emptyList())
        }

    override fun close() {
        closed = true
    }
}
