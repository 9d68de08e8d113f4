// Stand-in for the camera library's configurations under their minified names (the library is not
// served here): a_2 the camera's configuration, c_2 an update of it. Each field is a selector
// (or the frame processor); a null field of an update keeps the current value.
package oh

/** The camera's configuration; the 12-argument constructor is the compiled form of the defaults. */
class a_2(
    val flashMode: Function1<*, *>? = null,
    val focusMode: Function1<*, *>? = null,
    val jpegQuality: Function1<*, *>? = null,
    val exposureCompensation: Function1<*, *>? = null,
    val frameProcessor: Any? = null,
    val previewFpsRange: Function1<*, *>? = null,
    val antiBandingMode: Function1<*, *>? = null,
    val sensorSensitivity: Function1<*, *>? = null,
    val previewResolution: Function1<*, *>? = null,
    val pictureResolution: Function1<*, *>? = null,
) {
    constructor(
        flashMode: Function1<*, *>?, focusMode: Function1<*, *>?, jpegQuality: Function1<*, *>?,
        exposureCompensation: Function1<*, *>?, frameProcessor: Any?, previewFpsRange: Function1<*, *>?,
        antiBandingMode: Function1<*, *>?, sensorSensitivity: Function1<*, *>?,
        previewResolution: Function1<*, *>?, pictureResolution: Function1<*, *>?,
        @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(flashMode, focusMode, jpegQuality, exposureCompensation, frameProcessor, previewFpsRange,
        antiBandingMode, sensorSensitivity, previewResolution, pictureResolution)

    /**
     * Builds a configuration: d the preview resolution, e the picture resolution, b the focus
     * mode, f the anti-banding mode, c the frame processor, a builds.
     */
    class Builder internal constructor() {
        private var previewResolution: Function1<*, *>? = null
        private var pictureResolution: Function1<*, *>? = null
        private var focusMode: Function1<*, *>? = null
        private var antiBandingMode: Function1<*, *>? = null
        private var frameProcessor: Any? = null

        fun d(selector: Function1<*, *>) = apply { previewResolution = selector }

        fun e(selector: Function1<*, *>) = apply { pictureResolution = selector }

        fun b(selector: Function1<*, *>) = apply { focusMode = selector }

        fun f(selector: Function1<*, *>) = apply { antiBandingMode = selector }

        fun c(processor: Any?) = apply { frameProcessor = processor }

        fun a() = a_2(focusMode = focusMode, frameProcessor = frameProcessor, antiBandingMode = antiBandingMode,
            previewResolution = previewResolution, pictureResolution = pictureResolution)
    }

    /** k.a() starts a builder. */
    class Builders internal constructor() {
        fun a() = Builder()
    }

    companion object {
        @JvmField
        val k = Builders()
    }

    /** This configuration with the fields that [update] sets replaced. */
    fun with(update: c_2) = a_2(
        update.flashMode ?: flashMode, update.focusMode ?: focusMode, update.jpegQuality ?: jpegQuality,
        update.exposureCompensation ?: exposureCompensation, update.frameProcessor ?: frameProcessor,
        update.previewFpsRange ?: previewFpsRange, update.antiBandingMode ?: antiBandingMode,
        update.sensorSensitivity ?: sensorSensitivity, update.previewResolution ?: previewResolution,
        update.pictureResolution ?: pictureResolution,
    )
}

/** An update of the camera's configuration; the 12-argument constructor is as for [a_2]. */
class c_2(
    val flashMode: Function1<*, *>? = null,
    val focusMode: Function1<*, *>? = null,
    val jpegQuality: Function1<*, *>? = null,
    val exposureCompensation: Function1<*, *>? = null,
    val frameProcessor: Any? = null,
    val previewFpsRange: Function1<*, *>? = null,
    val antiBandingMode: Function1<*, *>? = null,
    val sensorSensitivity: Function1<*, *>? = null,
    val previewResolution: Function1<*, *>? = null,
    val pictureResolution: Function1<*, *>? = null,
) {
    constructor(
        flashMode: Function1<*, *>?, focusMode: Function1<*, *>?, jpegQuality: Function1<*, *>?,
        exposureCompensation: Function1<*, *>?, frameProcessor: Any?, previewFpsRange: Function1<*, *>?,
        antiBandingMode: Function1<*, *>?, sensorSensitivity: Function1<*, *>?,
        previewResolution: Function1<*, *>?, pictureResolution: Function1<*, *>?,
        @Suppress("UNUSED_PARAMETER") mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(flashMode, focusMode, jpegQuality, exposureCompensation, frameProcessor, previewFpsRange,
        antiBandingMode, sensorSensitivity, previewResolution, pictureResolution)
}
