package app.identity

/**
 * These are two URLs for the same photo, and neither is validated here.
 */
data class PhotoUrl(
    val preview: String, // URL
    val detail: String   // URL
)
