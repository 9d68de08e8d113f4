/*
 * Wires the status-panel view model to a real parameter cache, driver-status repository and order
 * store, with a remote-config source that returns nothing. The stored system parameters therefore
 * decide the settings. The first test feeds status and order changes and reads the LiveData after
 * running the main looper, and the second reads the parsed settings straight from the reader.
 */
package statuspanel

import air.DriverStatusRepository
import air.OrderInfoStore
import android.os.Looper
import app.cache2.CacheStore
import app.memory.FbParameterRepositoryImpl
import app.memory.RemoteConfigLoader
import app.memory.SystemParameter
import app.memory.SystemParametersCache
import com.priravik.remote.dto.UpdateExResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.AllConfigProvider
import java.time.Duration

/** The order's status panel: the old panel shows unless the new one is on for the status's behaviour. */
@RunWith(RobolectricTestRunner::class)
class StatusPanelViewModelTest {
    private val parameters = SystemParametersCache(CacheStore())
    /**
     * The remote config map is empty, so in these tests the settings come from the parameters
     * cache alone.
     */
    private val reader = StatusPanelSettingsReader(
        FbParameterRepositoryImpl(parameters, RemoteConfigLoader(object : AllConfigProvider {
            override suspend fun getAll() = emptyMap<String, String>()
        }))
    )

    private fun status(behaviour: String) = UpdateExResponse.Status().apply { this.behaviour = behaviour }

    @Test
    fun oldPanelShowsForAnOrderUnlessTheNewPanelCoversTheStatus() {
        parameters.storeParameters(listOf(SystemParameter("enabled_new_status_panel", "1")))
        val statuses = DriverStatusRepository()
        val orders = OrderInfoStore()
        val state = StatusPanelViewModel(reader, statuses, orders).state
        // A LiveData built from sources updates only while it has an active observer, so an empty
        // observer keeps the state computing.
        state.observeForever { }

        statuses.updateStatus(status("courier"))
        orders.setOrderInfo(UpdateExResponse.OrderInfo())
        // 300 ms of looper time lets the posted work run before the value is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // With the flag on, a courier status plus an open order gives true, which means the old
        // panel shows.
        assertEquals(true, state.value)

        statuses.updateStatus(status("default"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The behaviour "default" is covered by the enabled new panel, so the state turns false.
        assertEquals(false, state.value)

        orders.setOrderInfo(null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // With no order the state is false, whatever the status.
        assertEquals(false, state.value)
    }

    @Test
    fun settingsNeedExactlyOneAndUnreadablePressTimesAreZero() {
        parameters.storeParameters(
            listOf(
                SystemParameter("enabled_new_status_panel", "true"),
                SystemParameter("status_panel_accept_order_press_time", "2500"),
                SystemParameter("status_panel_press_time", "soon"),
            )
        )
        // Only the exact text "1" enables the flag, so "true" reads as off. "2500" parses to 2500
        // ms, and text that is not a number reads as 0.
        assertEquals(StatusPanelFlag(false, 2500L, 0L), reader.read())

        parameters.storeParameters(listOf(SystemParameter("enabled_new_status_panel", "1")))
        val flag = reader.read()
        assertEquals(true, flag.isEnabled())
        // The press time is missing or not a readable number here, so timeout() is 0.
        assertEquals(0L, flag.timeout())
    }
}
