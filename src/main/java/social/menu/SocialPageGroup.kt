/*
 * A titled menu group that keeps its social pages in the order they were mapped.
 */
package social.menu

data class SocialPageGroup(
    val title: String,
    val pages: List<SocialPage>,
)
