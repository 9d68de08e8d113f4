package app.ml.result

import app.ml.model.TextResult

/** The labels of one frame, each with its confidence. */
data class ConfidenceTextResult(val lines: List<ConfidenceText>) : TextResult
