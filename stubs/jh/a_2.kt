// Stand-in for the camera library's camera under its minified name (the library is not served
// here, and there is no camera device to drive). It keeps the configuration; starting it reports
// to the error callback that no camera can be opened, and a picture never arrives.
package jh

import android.content.Context
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File
import java.util.concurrent.Executor

class a_2(
    context: Context,
    view: CameraView,
    focusView: FocusView? = null,
    lensPosition: Function1<*, *> = Nh.g_2.a(),
    scaleType: ScaleType = ScaleType.CenterCrop,
    cameraConfiguration: oh.a_2 = oh.a_2(),
    private val cameraErrorCallback: (CameraException) -> Unit = {},
    executor: Executor? = null,
    private val logger: (String) -> Unit = zh.d_2.a(),
) {
    /** The compiled form of the defaults (the [mask] names the defaulted arguments). */
    constructor(
        context: Context, view: CameraView, focusView: FocusView?, lensPosition: Function1<*, *>,
        scaleType: ScaleType?, cameraConfiguration: oh.a_2, cameraErrorCallback: (CameraException) -> Unit,
        executor: Executor?, logger: (String) -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(context, view, focusView, lensPosition, scaleType ?: ScaleType.CenterCrop, cameraConfiguration,
        cameraErrorCallback, executor, logger)

    var configuration: oh.a_2 = cameraConfiguration
        private set

    var started: Boolean = false
        private set

    /** Starts the camera: with no camera device, the error callback hears so. */
    fun h() {
        started = true
        logger("start")
        cameraErrorCallback(CameraException("No camera available"))
    }

    /** Stops the camera. */
    fun i() {
        started = false
        logger("stop")
    }

    /** Updates the configuration with the fields [update] sets. */
    fun k(update: oh.c_2) {
        configuration = configuration.with(update)
    }

    /** Focuses before the next picture. */
    fun e(): a_2 = this

    /** Takes a picture. */
    fun j(): PhotoResult = PhotoResult()

    /** A picture to come: with no camera, none does. */
    class PhotoResult internal constructor() {
        /** Saves the picture to [file] once it is taken. */
        fun a(@Suppress("UNUSED_PARAMETER") file: File): PendingResult<Unit> = PendingResult()
    }

    /** A result to come; [f] runs the callback when it is available. */
    class PendingResult<T> internal constructor() {
        fun f(@Suppress("UNUSED_PARAMETER") callback: (T) -> Unit) = Unit
    }
}
