/*
 * One organization's id, name and number of new announcements.
 */
package app.announcements

data class OrganizationItem(
    val id: String,
    val name: String,
    val newAnnouncementsCount: Int,
)
