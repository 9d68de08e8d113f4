/*
 * Checks that the system notifications screen's view model turns the problems the server reports
 * into its list, empty, has-notifications and loading states. ProblemsServer answers the fetch by
 * decoding a fixed JSON string. viewModel passes it through SystemNotificationsRepository and
 * SessionSyncer into an ItemStore that LocalFlowSource also reads, with the centre flag given "1"
 * for every key. Each test first observes notifications so the LiveData is active. It then polls
 * with settle until the expected state appears, because the session token is loaded off the main
 * thread.
 */
package app.system_notifications

import api.remote.SystemNotificationApi
import app.auth.session.GetSession
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.dto.BaseResponse
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.remoteconfig.SystemNotificationsRepository
import app.settings4.LocalFlowSource
import app.settings4.SessionSyncer
import app.store.ItemStore
import com.priravik.remote.dto.systemnotification.SystemNotificationListBody
import com.priravik.remote.dto.systemnotification.SystemNotificationsDto
import featureflags.SystemNotificationCenterFlag
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SystemNotificationsViewModelTest {

    /** The server side of api/v1/problems: answers with the given JSON. */
    private class ProblemsServer(private val json: String) : SystemNotificationApi {
        /**
         * A new Json with ignoreUnknownKeys is built on each call, so JSON fields that
         * SystemNotificationsDto lacks are skipped instead of failing the decode.
         */
        override suspend fun getSystemNotifications(): SystemNotificationsDto =
            Json { ignoreUnknownKeys = true }.decodeFromString(SystemNotificationsDto.serializer(), json)

        /**
         * Writes throw, so the fetch is the only path these tests allow.
         */
        override suspend fun setSystemNotifications(body: SystemNotificationListBody): BaseResponse =
            throw UnsupportedOperationException()
    }

    /**
     * Runs pending main-looper tasks, then checks done, repeating every 10 ms for at most 5000 ms.
     * It returns silently on timeout and leaves the asserts that follow to report the failure. If
     * done holds after the first idle, it returns without sleeping.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun viewModel(json: String): SystemNotificationsViewModel {
        // Robolectric's application backs the token preferences, and the empty set passed to
        // PreferenceMigrationStore gives it nothing to migrate.
        val context = RuntimeEnvironment.getApplication()
        val tokens = TokenStorage(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
        val flag = SystemNotificationCenterFlag(object : SystemParameterSource {
            // The same "1" is returned whatever key the flag asks for.
            override fun getParameter(key: String) = SystemParameter(key, "1")
        })
        // One store is shared, so what SessionSyncer writes is what LocalFlowSource hands the view
        // model.
        val store = ItemStore()
        return SystemNotificationsViewModel(
            LocalFlowSource(store),
            SessionSyncer(store, SystemNotificationsRepository(ProblemsServer(json), flag)),
            GetSession(SessionRepository(CacheStore()), tokens)
        )
    }

    @Test
    fun theScreenListsTheProblemsTheServerReports() {
        // trimMargin strips the indent up to "|" on the second line, leaving one JSON object that
        // lists gps first and battery second.
        val vm = viewModel(
            """{"Problems":[{"Code":"gps","Name":"Location is off","Criticality":"Critical"},
                |{"Code":"battery","Name":"Battery saver","Criticality":"Medium"}]}""".trimMargin()
        )
        // An empty observer keeps the LiveData active so that its source runs at all.
        vm.notifications.observeForever { }
        // The stored session token is read through DataStore off the main thread.
        settle { vm.notifications.value?.isNotEmpty() == true }

        // The codes come back in the server's order: gps, then battery.
        assertEquals("gps,battery", vm.notifications.value?.joinCodes())
        assertEquals(true, vm.hasNotifications.value)
        assertEquals(false, vm.empty.value)
        assertEquals(false, vm.loading.value)
    }

    @Test
    fun noProblemsShowsTheEmptyState() {
        // An empty object with no Problems key.
        val vm = viewModel("""{}""")
        vm.notifications.observeForever { }
        settle { vm.empty.value == true }

        assertEquals(true, vm.empty.value)
        assertEquals(false, vm.hasNotifications.value)
    }
}
