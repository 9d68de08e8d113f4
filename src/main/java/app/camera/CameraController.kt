/*
 * Wraps one camera object, built in the constructor from a camera view, a focus view and a
 * starting CameraParameters, and forwards start, stop, flash and capture requests to it. Camera
 * errors reach a handler that only logs them. takePicture first creates an empty JPEG temp file in
 * the app cache, then gives that File to the caller from the result's callback.
 */
package app.camera

import logging.Log
import Nh.j_2
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraController(
    private val context: Context,
    cameraView: CameraView,
    focusView: FocusView,
    initialCamera: CameraParameters,
) {
    /**
     * Assigned once in init and never replaced, so the start, stop, flash and capture calls all
     * reach the same instance.
     */
    private val camera: jh.a_2

    init {
        camera = createFotoapparat(context, cameraView, focusView, initialCamera)
    }

    private fun createFotoapparat(
        context: Context,
        cameraView: CameraView,
        focusView: FocusView,
        initialCamera: CameraParameters,
    ): jh.a_2 {
        // Only the selector and the configuration come from initialCamera. The error lambda logs
        // through Log.logger and neither rethrows nor retries.
        return jh.a_2(
            context,
            cameraView,
            focusView,
            initialCamera.selector,
            null,
            initialCamera.configuration,
            { error: CameraException ->
                Log.logger.error("Ошибка камеры: ", error)
            },
            null,
            zh.d_2.a(),
            144,
            null,
        )
    }

    fun disableFlash() {
        camera.k(
            oh.c_2(Nh.d_2.a(), null, null, null, null, null, null, null, null, null, 1022, null)
        )
    }

    fun setTorchMode() {
        // Same call as disableFlash, except that the first argument combines Nh.d_2.b() with
        // Nh.d_2.a() through j_2.d instead of passing a() alone.
        camera.k(
            oh.c_2(
                j_2.d(Nh.d_2.b(), Nh.d_2.a()),//обновляет настройки на новые
                null, null, null, null, null, null, null, null, null, 1022, null
            ),
        )
    }

    fun startCamera() {
        camera.h()
    }

    fun stopCamera() {
        camera.i()
    }

    fun takePicture(successFunc: (it: File) -> Unit) {
        val file = createImageFile(context)
        // successFunc is not called here but from the lambda given to f, so the caller receives
        // the file later, and only if that lambda runs.
        val photoResult = camera.e().j().a(file)
        photoResult.f { _: Unit ->
            successFunc(file)
        }
    }

    companion object{
       /**
        * The prefix is IMG_ plus a seconds-resolution timestamp in ROOT locale, and createTempFile
        * adds a unique part before .jpg. Two shots in the same second therefore still get
        * different files, each created empty on disk at once.
        */
       fun createImageFile(context: Context): File {
            // создание фото пути со временем
            val timeFile = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ROOT).format(Date()) + "_"
            val storageDir = context.cacheDir
            // Returns false without error if the cache dir already exists. createTempFile throws
            // IOException if the directory cannot be written.
            storageDir.mkdirs()
            return File.createTempFile(timeFile, ".jpg", storageDir)
        }
    }
}
