/*
 * Checks that the local notification flow starts empty and, once the store is updated, passes on
 * only entries whose text is set.
 */
package app.settings4

import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions2.NotificationList
import app.store.ItemStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class LocalFlowSourceTest {

    @Test
    fun storedNotificationsReachObserversWithoutBlankEntries() = runBlocking {
        val store = ItemStore()
        val source = LocalFlowProvider.provideLocalFlow(store)
        // Before any update, the first emitted list is empty.
        assertFalse(source.observe().first().isNotEmpty())

        store.update(
            NotificationList(
                listOf(
                    SystemNotificationEntity("gps", "Location is off", "", Criticality.Critical, null),
                    SystemNotificationEntity("push", "", "", Criticality.High, null)
                )
            )
        )

        // Only the gps entry is left; the push entry, whose text is blank, is filtered out.
        assertEquals("gps", source.observe().first().joinCodes())
    }
}
