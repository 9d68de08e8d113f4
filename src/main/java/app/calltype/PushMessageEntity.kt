/*
 * Holds one stored push message with its delivery time and read, removed and inbox flags; most
 * text fields may be null.
 */
package app.calltype

data class PushMessageEntity(
    val id: Int,
    val serverMessageId: String?,
    val message: String?,
    val orderId: String?,
    val type: String?,
    val deliveredDate: Long,
    val params: String?,
    val isRead: Boolean,
    val isRemoved: Boolean,
    val isInbox: Boolean,
    val isInboxOnly: Boolean
) {
    companion object
}
