/*
 * Lists the failures a recognition can report as a sealed set of singleton objects plus Unknown,
 * which carries a raw numeric code. toString turns each one into a fixed upper-case name. Because
 * toString is an exhaustive when over the sealed subclasses, adding a subclass without a matching
 * branch stops compilation.
 */
package app.ml.model

sealed class RecognitionError {

    /**
     * Reported when wrapping or decoding a bitmap throws OutOfMemoryError.
     */
    object OutOfMemoryError : RecognitionError()
    object FileNotFoundError : RecognitionError()

    object NetworkError : RecognitionError()
    object NotEnoughSpaceError : RecognitionError()
    object PlayServicesTooOldError : RecognitionError()
    /**
     * This group, along with InferenceError, CameraPermissionDeniedError and
     * PipelineInitializationError, prints with a CODE_SCANNER_ prefix.
     */
    object AppNameUnavailableError : RecognitionError()
    object ScannerCancelledError : RecognitionError()
    object ScannerUnavailableError : RecognitionError()
    object TaskInProgressError : RecognitionError()

    object CameraPermissionDeniedError : RecognitionError()
    object PipelineInitializationError : RecognitionError()
    object ModelIncompatibleError : RecognitionError()
    object ModelHashMismatchError : RecognitionError()

    object InferenceError : RecognitionError()

    /**
     * Separate from coroutine cancellation, which the recognizers rethrow instead of mapping to a
     * RecognitionError.
     */
    object CancelledError : RecognitionError()
    /**
     * As a data class, Unknown compares by code, so every Unknown(-1) is equal; toString prints
     * only the number, for example "-1".
     */
    data class Unknown(val code: Int) : RecognitionError()
    /**
     * This group, together with CancelledError above, prints as the upper-case status names
     * INVALID_ARGUMENT through UNAUTHENTICATED.
     */
    object InvalidArgumentError : RecognitionError()
    object DeadlineExceededError : RecognitionError()
    object NotFoundError : RecognitionError()
    object AlreadyExistsError : RecognitionError()
    object PermissionDeniedError : RecognitionError()
    object ResourceExhaustedError : RecognitionError()
    object FailedPreconditionError : RecognitionError()
    object AbortedError : RecognitionError()
    object OutOfRangeError : RecognitionError()
    object UnimplementedError : RecognitionError()
    object InternalError : RecognitionError()
    object UnavailableError : RecognitionError()
    object DataLossError : RecognitionError()
    object UnauthenticatedError : RecognitionError()

    /**
     * Final so no subclass replaces these names; without this override the objects would print the
     * default class-name-and-hash form.
     */
    final override fun toString(): String = when (this) {
        is InvalidArgumentError -> "INVALID_ARGUMENT"
        is CancelledError -> "CANCELLED"
        is DeadlineExceededError -> "DEADLINE_EXCEEDED"
        is NotFoundError -> "NOT_FOUND"
        is AlreadyExistsError -> "ALREADY_EXISTS"
        is PermissionDeniedError -> "PERMISSION_DENIED"
        is ResourceExhaustedError -> "RESOURCE_EXHAUSTED"
        is FailedPreconditionError -> "FAILED_PRECONDITION"
        is AbortedError -> "ABORTED"
        is OutOfRangeError -> "OUT_OF_RANGE"
        is UnimplementedError -> "UNIMPLEMENTED"
        is InternalError -> "INTERNAL"
        is UnavailableError -> "UNAVAILABLE"
        is DataLossError -> "DATA_LOSS"
        is UnauthenticatedError -> "UNAUTHENTICATED"
        is AppNameUnavailableError -> "CODE_SCANNER_APP_NAME_UNAVAILABLE"
        is ScannerCancelledError -> "CODE_SCANNER_CANCELLED"
        is PlayServicesTooOldError -> "CODE_SCANNER_GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD"
        is TaskInProgressError -> "CODE_SCANNER_TASK_IN_PROGRESS"
        is ScannerUnavailableError -> "CODE_SCANNER_UNAVAILABLE"
        is InferenceError -> "CODE_SCANNER_PIPELINE_INFERENCE_ERROR"
        is CameraPermissionDeniedError -> "CODE_SCANNER_CAMERA_PERMISSION_NOT_GRANTED"
        is PipelineInitializationError -> "CODE_SCANNER_PIPELINE_INITIALIZATION_ERROR"
        is ModelIncompatibleError -> "MODEL_INCOMPATIBLE_WITH_TFLITE"
        is ModelHashMismatchError -> "MODEL_HASH_MISMATCH"
        is NetworkError -> "NETWORK_ISSUE"
        is NotEnoughSpaceError -> "NOT_ENOUGH_SPACE"
        is OutOfMemoryError -> "OUT_OF_MEMORY"
        is FileNotFoundError -> "FILE_NOT_FOUND"
        is Unknown -> code.toString()
    }
}
