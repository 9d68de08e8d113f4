/*
 * Holds the id, header, text and date of one announcement.
 */
package app.announcements

data class AnnouncementDetails(
    val id: Long,
    val header: String,
    val text: String,
    val date: String,
)
