/*
 * Asks the menu API for the social-networks extension and turns its first group into a
 * SocialPageGroup of linked pages. When there is nothing usable it falls back to an empty group
 * with no title.
 */
package social.menu

import api.remote.CommissionApi
import app.model.Link

class SocialMenuRemoteRepository constructor(
    private val menuApi: CommissionApi,
) {
    /**
     * If groups is null, groups is empty, or the first group is null, the result is a title of ""
     * with no pages.
     */
    suspend fun fetchMenu(): SocialPageGroup {
        val result = menuApi.getMenuExtension(
            code = "social-networks",
        )

        // An empty list returns here, so the code below sees only a non-empty list or null.
        if (result.groups != null && result.groups.isEmpty()) {
            return SocialPageGroup(
                title = "",
                pages = emptyList(),
            )
        }

        return if (result.groups != null) {
            // Only the first menu group is used.
            val list = result.groups.firstOrNull()

            if (list != null) {
                SocialPageGroup(
                    title = list.name ?: "",
                    pages = list.items.map { item ->
                        SocialPage(
                            name = item.title ?: "",
                            icon = item.iconUrl ?: "",
                            link = Link(
                                value = item.value ?: "",
                                type = if (item.isOutsideLink()) {
                                    Link.LinkType.Outside
                                } else {
                                    Link.LinkType.Internal
                                },
                            ),
                        )
                    },
                )

            } else {
                SocialPageGroup(
                    title = "",
                    pages = emptyList(),
                )
            }
        } else {
            SocialPageGroup(
                title = "",
                pages = emptyList(),
            )
        }
    }
}
