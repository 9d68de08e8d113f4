package app.ml.rules

/** The score one check gave a photo, as reported to analytics. */
data class MlResult(val name: String, val confidence: Float) {
    companion object {
        /** "name:confidence" pairs joined by commas, in the order given. */
        fun format(results: List<MlResult>): String = results.joinToString(",") { "${it.name}:${it.confidence}" }
    }
}
