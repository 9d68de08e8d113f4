/*
 * Wraps the callback-based Firebase model download in a suspend call that returns a ModelResult.
 * Numeric Firebase ML error codes are mapped to RecognitionError values. downloadModel suspends
 * until the download Task's success or failure listener resumes it, and a failure passes its code
 * through errorFromCode.
 */
package app.ml.model

import com.google.firebase.ml.modeldownloader.CustomModel
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.google.firebase.ml.modeldownloader.FirebaseMlException
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ModelDownloader {

    suspend fun downloadModel(name: String) = suspendCoroutine<ModelResult<CustomModel>> {
        // No requirements are set on the builder, so its default download conditions apply.
        val conditions = CustomModelDownloadConditions.Builder()
            .build()
        // LOCAL_MODEL_UPDATE_IN_BACKGROUND returns a model already on the device and fetches any
        // newer one in the background. With no local copy, it waits for the download.
        val result = FirebaseModelDownloader.getInstance()
            .getModel(
                name,
                DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND,
                conditions
            )
        // The coroutine is resumed once, from whichever listener the Task fires.
        result
            .addOnSuccessListener { model ->
                it.resume(ModelResult.Success(model))
            }
            .addOnFailureListener { exception ->
                val error = errorFromCode((exception as? FirebaseMlException)?.code ?: -1)
                it.resume(ModelResult.Error(error))
            }
    }

    /**
     * Any code not listed, such as 0 or 2, becomes Unknown and keeps the raw code.
     */
    fun errorFromCode(code: Int): RecognitionError {
        // Codes 1–17, 100–102 and 200–207 map to named errors, so errorFromCode(101) returns
        // NotEnoughSpaceError.
        return when (code) {
            1 -> RecognitionError.CancelledError
            3 -> RecognitionError.InvalidArgumentError
            4 -> RecognitionError.DeadlineExceededError
            5 -> RecognitionError.NotFoundError
            6 -> RecognitionError.AlreadyExistsError
            7 -> RecognitionError.PermissionDeniedError
            8 -> RecognitionError.ResourceExhaustedError
            9 -> RecognitionError.FailedPreconditionError
            10 -> RecognitionError.AbortedError
            11 -> RecognitionError.OutOfRangeError
            12 -> RecognitionError.UnimplementedError
            13 -> RecognitionError.InternalError
            14 -> RecognitionError.UnavailableError
            15 -> RecognitionError.DataLossError
            16 -> RecognitionError.UnauthenticatedError
            17 -> RecognitionError.NetworkError
            100 -> RecognitionError.ModelIncompatibleError
            101 -> RecognitionError.NotEnoughSpaceError
            102 -> RecognitionError.ModelHashMismatchError
            200 -> RecognitionError.ScannerUnavailableError
            201 -> RecognitionError.ScannerCancelledError
            202 -> RecognitionError.CameraPermissionDeniedError
            203 -> RecognitionError.AppNameUnavailableError
            204 -> RecognitionError.TaskInProgressError
            205 -> RecognitionError.PipelineInitializationError
            206 -> RecognitionError.InferenceError
            207 -> RecognitionError.PlayServicesTooOldError
            else -> RecognitionError.Unknown(code)
        }
    }
}
