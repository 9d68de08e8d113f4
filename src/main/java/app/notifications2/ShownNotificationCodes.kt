/*
 * Tracks which system notification codes have been shown, persisting them as one preference string
 * and mirroring them in a state flow for observers. Construction loads the stored codes into the
 * flow; markShown re-reads storage, adds the code, writes back and republishes.
 */
package app.notifications2

import app.content.SystemNotificationEntity
import app.instructions2.NotificationList
import app.storage.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ShownNotificationCodes(private val preferencesManager: PreferencesManager) {

    private val shownCodes: MutableStateFlow<NotificationList> =
        MutableStateFlow(NotificationList(listOf()))

    val shownCodesFlow: Flow<NotificationList>
        get() = shownCodes.asStateFlow()

    init {
        val codes = loadShownCodes()
        storeCodes(codes)
    }

    // Codes are stored as one string separated by ", "
    private fun loadShownCodes(): List<String> {
        val string =
            preferencesManager.getString("ShownSystemNotificationCodes")
                .ifBlank { null }
        // Blank storage yields an empty list rather than a list holding one empty-string code.
        return (string?.split(", ") ?: emptyList<String>())
    }

    private fun storeCodes(codes: List<String>) {
        shownCodes.value = NotificationList(codes.map(SystemNotificationEntity.Companion::create))
    }

    fun clear() {
        preferencesManager.putString(
            "ShownSystemNotificationCodes",
            ""
        )
    }

    fun markShown(notification: SystemNotificationEntity) {
        // The set drops duplicates, so marking a code twice stores it once, and joinToString's
        // default ", " separator matches the split in loadShownCodes.
        val codes = loadShownCodes().toMutableSet()
        codes.add(notification.code)
        preferencesManager.putString(
            "ShownSystemNotificationCodes",
            codes.joinToString()
        )
        storeCodes(codes.toList())
    }

    companion object;
}
