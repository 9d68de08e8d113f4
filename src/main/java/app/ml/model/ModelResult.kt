package app.ml.model

/**
 * Success holds the downloader's model as Any?, and Error holds a RecognitionError.
 */
sealed interface ModelResult {
    data class Success(val data: Any?) : ModelResult
    data class Error(val error: RecognitionError) : ModelResult
}
