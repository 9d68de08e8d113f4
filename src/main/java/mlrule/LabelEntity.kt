package mlrule

/**
 * A label that an image must show, with the share of confidence it needs.
 */
data class LabelEntity(
    val name: String,
    val percentage: Float,
)
