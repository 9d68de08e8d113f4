/*
 * Feeds DriverStateRepository a queue of driver states through a fake API and checks which flags
 * land in the shared StateFlag values and which offset is kept. Each updateState call takes the
 * next state from the queue, so the queue must hold one state per call.
 */
package air

import api.remote.DriverStateApi
import app.dto.BaseResponse
import app.storage.PreferencesManager
import com.priravik.remote.dto.DriverState
import com.priravik.remote.dto.StateFlag
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DriverStateRepositoryTest {
    private val states = ArrayDeque<DriverState>()
    private val api = object : DriverStateApi {
        override suspend fun getDriverState() = states.removeFirst()
        override suspend fun disableAutoAssignment(): BaseResponse = throw UnsupportedOperationException()
    }
    private val repository = DriverStateRepository(api, PreferencesManager(RuntimeEnvironment.getApplication()))

    /**
     * StateFlag values are global, so they are put back after each test to keep tests from seeing
     * each other's flags.
     */
    @After
    fun resetFlags() {
        StateFlag.AF.stateValue = "0"
        StateFlag.MTV.stateValue = "90"
    }

    @Test
    fun appliesKnownFlagsOfNewerStatesOnly() = runBlocking {
        states += DriverState(offset = 5, flags = mapOf("NOPE" to "1", "AF" to "1", "MTV" to "30"))
        // Same offset 5 as the first state, so this AF=0 must be ignored.
        states += DriverState(offset = 5, flags = mapOf("AF" to "0"))
        repository.updateState()
        // An unknown name is skipped and the flags after it still apply.
        assertEquals(true, StateFlag.AF.isEnable())
        assertEquals(30L, StateFlag.MTV.getLongValue())
        repository.updateState()
        // A state with an offset that is not newer changes nothing.
        assertEquals(true, StateFlag.AF.isEnable())
        assertEquals(5L, repository.getLastOffset())
    }
}
