// Stand-in for CameraX's core classes under the minified names the code uses (CameraX is not
// served here, and there is no camera device): p_2 the camera selector, c0_2 the preview use case,
// I_2 the image capture use case, J its exception. They keep what is set on them; with no camera
// nothing is ever bound, so no frame shows and no picture is taken.
package B

import java.io.File
import java.util.concurrent.Executor

/** Which camera to use: c the front one, d the back one. */
class p_2 private constructor(val lensFacing: Int) {
    companion object {
        @JvmField
        val c = p_2(0)

        @JvmField
        val d = p_2(1)
    }
}

/** The preview use case; h0 sets where its frames go. */
class c0_2 private constructor(val cameraId: Int?, val targetRotation: Int) {
    var surfaceProvider: Any? = null
        private set

    fun h0(provider: Any?) {
        surfaceProvider = provider
    }

    /** Builds a preview: j the camera id, m the target rotation, c builds. */
    class a_2 {
        private var cameraId: Int? = null
        private var targetRotation = 0

        fun j(id: Int?) = apply { cameraId = id }

        fun m(rotation: Int) = apply { targetRotation = rotation }

        fun c() = c0_2(cameraId, targetRotation)
    }
}

/** The image capture use case; y0/j0 set and read the flash mode, C0 takes a picture. */
class I_2 private constructor(val cameraId: Int?, val targetRotation: Int, private val jpegQuality: Int) {
    private var flashMode = 2

    fun y0(mode: Int) {
        flashMode = mode
    }

    fun j0(): Int = flashMode

    fun n0(): Int = jpegQuality

    /** Takes a picture into [options]' file: with no camera bound, [callback] hears an error. */
    fun C0(options: g_2, executor: Executor, callback: f_2) {
        executor.execute { callback.e(J("Not bound to a valid camera", null)) }
    }

    /** Builds a capture: l the camera id, o the target rotation, h the JPEG quality, c builds. */
    class b_2 {
        private var cameraId: Int? = null
        private var targetRotation = 0
        private var quality = 95

        fun l(id: Int?) = apply { cameraId = id }

        fun o(rotation: Int) = apply { targetRotation = rotation }

        fun h(value: Int) = apply { quality = value }

        fun c() = I_2(cameraId, targetRotation, quality)
    }

    /** A picture's metadata; d whether it is mirrored horizontally. */
    class d_2 {
        var reversedHorizontal = false
            private set

        fun d(value: Boolean) {
            reversedHorizontal = value
        }
    }

    /** Where a picture goes. */
    class g_2 private constructor(val file: File, val metadata: d_2) {
        /** Builds the options: b the metadata, a builds. */
        class a_2(private val file: File) {
            private var metadata = d_2()

            fun b(value: d_2) = apply { metadata = value }

            fun a() = g_2(file, metadata)
        }
    }

    /** What became of a picture: d saved, e failed. */
    interface f_2 {
        fun d(outputFileResults: h_2)

        fun e(error: J)
    }

    /** A saved picture. */
    class h_2(val savedFile: File?)
}

/** A failed capture. */
class J(message: String, cause: Throwable?) : Exception(message, cause)
