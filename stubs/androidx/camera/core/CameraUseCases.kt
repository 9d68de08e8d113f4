// Stand-in for CameraX's core classes (CameraX is not served here, and there is no camera device):
// CameraSelector, the Preview use case, the ImageCapture use case and its exception, with only the
// members the code calls. They keep what is set on them; with no camera nothing is ever bound, so
// no frame shows and no picture is taken.
package androidx.camera.core

import java.io.File
import java.util.concurrent.Executor

/** Which camera to use: the front one or the back one. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(0)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}

/** The preview use case; setSurfaceProvider sets where its frames go. */
class Preview private constructor(val targetAspectRatio: Int?, val targetRotation: Int) {
    private var surfaceProvider: Any? = null

    fun setSurfaceProvider(provider: Any?) {
        surfaceProvider = provider
    }

    /** Builds a preview. */
    class Builder {
        private var targetAspectRatio: Int? = null
        private var targetRotation = 0

        fun setTargetAspectRatio(aspectRatio: Int) = apply { targetAspectRatio = aspectRatio }

        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }

        fun build() = Preview(targetAspectRatio, targetRotation)
    }
}

/** The image capture use case; it keeps the flash mode and takes pictures. */
class ImageCapture private constructor(val targetAspectRatio: Int?, val targetRotation: Int, private val jpegQuality: Int) {
    private var flashMode = 2

    fun setFlashMode(mode: Int) {
        flashMode = mode
    }

    fun getFlashMode(): Int = flashMode

    fun getJpegQuality(): Int = jpegQuality

    /** Takes a picture into [options]' file: with no camera bound, [callback] hears an error. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute { callback.onError(ImageCaptureException("Not bound to a valid camera", null)) }
    }

    /** Builds a capture. */
    class Builder {
        private var targetAspectRatio: Int? = null
        private var targetRotation = 0
        private var quality = 95

        fun setTargetAspectRatio(aspectRatio: Int) = apply { targetAspectRatio = aspectRatio }

        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }

        fun setJpegQuality(value: Int) = apply { quality = value }

        fun build() = ImageCapture(targetAspectRatio, targetRotation, quality)
    }

    /** A picture's metadata: whether it is mirrored horizontally. */
    class Metadata {
        private var reversedHorizontal = false

        fun isReversedHorizontal(): Boolean = reversedHorizontal

        fun setReversedHorizontal(value: Boolean) {
            reversedHorizontal = value
        }
    }

    /** Where a picture goes. */
    class OutputFileOptions private constructor(val file: File, val metadata: Metadata) {
        /** Builds the options. */
        class Builder(private val file: File) {
            private var metadata = Metadata()

            fun setMetadata(value: Metadata) = apply { metadata = value }

            fun build() = OutputFileOptions(file, metadata)
        }
    }

    /** What became of a picture. */
    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    /** A saved picture. */
    class OutputFileResults(val savedFile: File?)
}

/** A failed capture. */
class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
