package app.announcements

/**
 * A list-row summary; the text and date come only with AnnouncementDetails.
 */
data class AnnouncementItem(
    val id: Long,
    val header: String,
    val isNew: Boolean,
) {
    /** The announcement's header, as the list screen names it. */
    val title: String get() = header
}
