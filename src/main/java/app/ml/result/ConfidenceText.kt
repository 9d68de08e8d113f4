package app.ml.result

/** A label found in a frame with the labeler's confidence (0..1). */
data class ConfidenceText(val text: String, val confidence: Float)
