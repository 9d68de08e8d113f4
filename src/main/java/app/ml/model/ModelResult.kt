package app.ml.model

/**
 * Success holds what the model produced (the downloaded model, or a recognition result), and Error
 * holds a RecognitionError.
 */
sealed interface ModelResult<out T> {
    data class Success<out T>(val data: T) : ModelResult<T>
    data class Error(val error: RecognitionError) : ModelResult<Nothing>
}
