package app.ml.result

/** The labels found in one frame. */
data class LabelingResult(val labels: List<Label>)
