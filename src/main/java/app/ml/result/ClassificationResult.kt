package app.ml.result

/** The score a downloaded model gave a frame of inputSize x inputSize pixels. */
data class ClassificationResult(val name: String, val inputSize: Int, val confidence: Float)
