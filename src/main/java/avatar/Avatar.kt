/*
 * Holds two nullable avatar URLs, a source and a preview.
 */
package avatar

data class Avatar(
    val sourceUrl: String?,
    val previewUrl: String?,
)
