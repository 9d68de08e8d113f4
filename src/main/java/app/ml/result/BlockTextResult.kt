package app.ml.result

import app.ml.model.TextResult

/** The text blocks of one frame, in the recognizer's order. */
data class BlockTextResult(val blocks: List<BlockText>) : TextResult
