package app.ml.result

/** One block of recognized text. */
data class BlockText(val string: String)
