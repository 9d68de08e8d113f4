/*
 * Holds the type, texts, button label and image link of one preview as immutable values.
 */
package app.content

data class OnboardingPreviewEntity(
    val type: String,
    val title: String,
    val description: String,
    val nextButton: String,
    val imageUrl: String
)
