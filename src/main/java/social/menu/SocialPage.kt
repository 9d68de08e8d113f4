/*
 * One social menu entry: its display name, its icon address and its target link.
 */
package social.menu

import app.model.Link

data class SocialPage(
    val name: String,
    val icon: String,
    val link: Link,
)
