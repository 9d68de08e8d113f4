// Stand-in for ML Kit's custom image labeling under the minified names the labeler uses (not
// served here; its on-device model is not rebuilt). With no model an image yields no labels; a
// closed labeler fails its tasks.
package q8

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

/** A label's text (d()). */
class a_2(private val text: String) {
    fun d(): String = text
}

/** The labeler's options; a_2 builds them: f() sets the confidence threshold, a() builds. */
class e_2 private constructor(val confidenceThreshold: Float) {
    class a_2 {
        private var confidenceThreshold = 0f

        fun e(value: Int) = this

        fun d(value: Int) = this

        fun c(value: Int) = this

        fun g(value: Int) = this

        fun b() = this

        fun f(threshold: Float) = apply { confidenceThreshold = threshold }

        fun a() = e_2(confidenceThreshold)
    }
}

/** Gives a labeler with the options (a()). */
object c_2 {
    @JvmStatic
    fun a(options: e_2): d_2 = d_2(options)
}

/** The labeler: a() labels an image. */
class d_2 internal constructor(val options: e_2) : Closeable {
    @Volatile
    private var closed = false

    fun a(image: InputImage): Task<List<a_2>> =
        if (closed) {
            Tasks.forException(MlKitException("The labeler is closed", MlKitException.FAILED_PRECONDITION))
        } else {
            Tasks.forResult(emptyList())
        }

    override fun close() {
        closed = true
    }
}
