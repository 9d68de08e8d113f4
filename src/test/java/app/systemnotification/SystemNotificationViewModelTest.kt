/*
 * Checks the banner view model for the notification centre: which entry it shows, and when it
 * shows nothing. Each view model is built from the centre flag, a LocalFlowSource over an
 * ItemStore filled in advance, a SessionFlow for a signed-in driver or a guest, and a tracker that
 * records events. The tests idle the main looper after building and after dismiss, so that posted
 * LiveData values can be read.
 */
package app.systemnotification

import analytics.EventParams
import analytics.EventTracker
import app.auth.session.GetSession
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.auth.session.SessionFlow
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions2.NotificationList
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.model.AuthToken
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.settings4.LocalFlowSource
import app.store.ItemStore
import featureflags.SystemNotificationCenterFlag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SystemNotificationViewModelTest {

    /**
     * Records each logged event name with its params, shared by every view model built in a test.
     */
    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params
            return true
        }
    }

    private fun flag(enabled: Boolean) = SystemNotificationCenterFlag(object : SystemParameterSource {
        override fun getParameter(key: String) = SystemParameter(key, if (enabled) "1" else "0")
    })

    /**
     * A signed-in flow saves session "t1" through both stores, and a guest flow leaves them empty.
     */
    private fun sessionFlow(signedIn: Boolean): SessionFlow {
        val context = RuntimeEnvironment.getApplication()
        val tokens = TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
        val memory = SessionRepository(CacheStore())
        if (signedIn) runBlocking { SaveSessionUseCase(tokens, memory).execute(Session(AuthToken("t1"))) }
        return SessionFlow(GetSession(memory, tokens), memory)
    }

    /**
     * The list is written before the view model is built, so its first read already sees it.
     */
    private fun storeWith(vararg entities: SystemNotificationEntity) = ItemStore().also { store ->
        runBlocking { store.update(NotificationList(entities.toList())) }
    }

    /**
     * Idling the main looper after construction lets the initial LiveData values post before the
     * asserts.
     */
    private fun viewModel(store: ItemStore, enabled: Boolean, signedIn: Boolean) = SystemNotificationViewModel(
        flag(enabled), LocalFlowSource(store), sessionFlow(signedIn), SystemNotificationTracker(tracker)
    ).also { ShadowLooper.idleMainLooper() }

    @Test
    fun aSignedInDriverSeesTheFirstHighProblemUntilDismissed() {
        val high = SystemNotificationEntity("gps", "Location is off", "", Criticality.High, null)
        // The Medium entry comes first in the store, yet the expected banner is the High one after
        // it.
        val store = storeWith(SystemNotificationEntity("push", "Push", "", Criticality.Medium, null), high)
        val vm = viewModel(store, enabled = true, signedIn = true)

        assertEquals(true, vm.enabled.value)
        assertEquals(high, vm.notifications.value)

        // Idling after dismiss lets the change to enabled post.
        vm.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(false, vm.enabled.value)
    }

    @Test
    fun noBannerForGuestsOrWhenTheCentreIsOff() {
        val high = SystemNotificationEntity("gps", "Location is off", "", Criticality.High, null)

        // A guest gets no banner and no notification, even with a High problem stored.
        val guest = viewModel(storeWith(high), enabled = true, signedIn = false)
        assertFalse(guest.enabled.value!!)
        assertNull(guest.notifications.value)

        // With the flag at "0", enabled is false. No event containing "Close" may appear among
        // those logged by either view model in this test.
        val off = viewModel(storeWith(high), enabled = false, signedIn = true)
        assertFalse(off.enabled.value!!)
        assertTrue(events.none { it.first.contains("Close") })
    }
}
