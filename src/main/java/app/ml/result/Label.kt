package app.ml.result

/** A label the image labeler found. */
data class Label(val name: String)
