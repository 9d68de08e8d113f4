package firebasemodel

/**
 * One preprocessing rule of an image verification rule: the model's code, the image size it takes
 * and the probability it needs.
 */
data class IgnoreController(
    val code: String,
    val imgSize: Int,
    val probability: Float,
)
