/*
 * Checks NotificationList over entities built by entity, whose title defaults to "t" followed by
 * the code. groupByCategory is expected to give Critical, Medium and Low headers, each followed by
 * its entries in input order, with no header for a category that has none. filterFlagged keeps
 * Medium and High entries, findFirstFlagged considers High ones only, and excludeCodesOf removes
 * entries by code whatever their criticality.
 */
package app.instructions2

import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions.SystemNotificationGroupNameItem
import app.instructions.SystemNotificationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationListTest {

    private fun entity(code: String, criticality: Criticality, title: String = "t$code") =
        SystemNotificationEntity(code, title, "", criticality, null)

    @Test
    fun groupsComeInFixedOrderEachHeaderFollowedByItsEntries() {
        val list = NotificationList(
            listOf(
                entity("a", Criticality.Low),
                entity("b", Criticality.Critical),
                entity("c", Criticality.Low),
                entity("d", Criticality.Medium)
            )
        )

        val items = list.groupByCategory()

        // Header keys are category names and item keys are codes. High has no entries here, so it
        // gets no header.
        assertEquals(listOf("Critical", "b", "Medium", "d", "Low", "a", "c"), items.map { it.key })
        assertEquals(Criticality.Low, (items[4] as SystemNotificationGroupNameItem).criticality)
        assertEquals("c", (items[6] as SystemNotificationItem).systemNotificationEntity.code)
    }

    @Test
    fun flaggedMeansHighOrMediumAndTheFirstFlaggedIsHighOnly() {
        val list = NotificationList(
            listOf(
                entity("crit", Criticality.Critical),
                entity("med", Criticality.Medium),
                entity("low", Criticality.Low),
                entity("high", Criticality.High)
            )
        )

        // Critical and Low are left out; only Medium and High stay, in input order.
        assertEquals(listOf("med", "high"), list.filterFlagged().map { it.code })
        assertEquals("high", list.findFirstFlagged()?.code)
        // A lone Medium entry gives null, because findFirstFlagged needs a High one.
        assertNull(NotificationList(listOf(entity("m", Criticality.Medium))).findFirstFlagged())
    }

    @Test
    fun blankTitlesAreDroppedAndCodesExcludedByCodeAlone() {
        val list = NotificationList(
            listOf(
                entity("a", Criticality.High, title = " "),
                entity("b", Criticality.Low),
                entity("b", Criticality.High)
            )
        )

        // Entry "a" has a blank title and is dropped. Both "b" entries stay, duplicates included,
        // joined by a comma.
        assertEquals("b,b", list.withNonBlankText().joinCodes())
        val excluded = list.excludeCodesOf(NotificationList(listOf(entity("b", Criticality.Critical))))
        // Both "b" entries go even though the excluding one is Critical, so only the code is
        // compared.
        assertEquals(listOf("a"), excluded.map { it.code })
    }
}
