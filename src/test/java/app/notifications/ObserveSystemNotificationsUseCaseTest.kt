/*
 * Feeds two system notifications into an ItemStore, which LocalFlowSource exposes to
 * ObserveSystemNotificationsUseCase. The use case leaves out codes that ShownNotificationCodes
 * holds in preferences. MarkNotificationShownUseCase adds a code, and new ShownNotificationCodes
 * instances over the same preferences play the part of a restarted process. clear empties the
 * stored codes, so both notifications come back.
 */
package app.notifications

import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions2.NotificationList
import app.notifications2.ShownNotificationCodes
import app.settings4.LocalFlowSource
import app.storage.PreferencesManager
import app.store.ItemStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu's system-notification badge counts only the problems the driver has not seen yet. */
@RunWith(RobolectricTestRunner::class)
class ObserveSystemNotificationsUseCaseTest {
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
    private val store = ItemStore()
    /**
     * The first argument, gps here and push below, is the code that joinCodes reports.
     */
    private val gps = SystemNotificationEntity("gps", "Location is off", "", Criticality.Critical, null)
    private val push = SystemNotificationEntity("push", "Pushes are off", "", Criticality.High, null)

    @Test
    fun shownNotificationsStayHiddenAfterRestart() = runBlocking {
        store.update(NotificationList(listOf(gps, push)))
        val shown = ShownNotificationCodes(preferences)
        val useCase = ObserveSystemNotificationsUseCase(shown, LocalFlowSource(store))
        // Codes come out in the order the list holds them.
        assertEquals("gps,push", useCase.observe().first().joinCodes())

        MarkNotificationShownUseCase(shown).markShown(gps)
        // Marking the same notification twice must give the same result as marking it once.
        MarkNotificationShownUseCase(shown).markShown(gps)
        assertEquals("push", useCase.observe().first().joinCodes())

        // A new process reads the shown codes back from preferences.
        val restarted = ObserveSystemNotificationsUseCase(ShownNotificationCodes(preferences), LocalFlowSource(store))
        assertEquals("push", restarted.observe().first().joinCodes())

        // Clearing the stored codes brings both notifications back for a fresh use case.
        ShownNotificationCodes(preferences).clear()
        val cleared = ObserveSystemNotificationsUseCase(ShownNotificationCodes(preferences), LocalFlowSource(store))
        assertEquals("gps,push", cleared.observe().first().joinCodes())
    }
}
