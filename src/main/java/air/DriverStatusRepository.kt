package air

import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the driver's status from the last UpdateEx response; null until the first one arrives.
 * Callers read it under several names, all of them the same state.
 */
class DriverStatusRepository {

    private val state = MutableStateFlow<UpdateExResponse.Status?>(null)

    @get:JvmName("status")
    val status: StateFlow<UpdateExResponse.Status?> = state.asStateFlow()

    @get:JvmName("statusState")
    val statusFlow: StateFlow<UpdateExResponse.Status?>
        get() = status

    fun updateStatus(status: UpdateExResponse.Status?) {
        state.value = status
    }

    fun getStatus(): StateFlow<UpdateExResponse.Status?> = status

    fun currentStatus(): StateFlow<UpdateExResponse.Status?> = status

    fun statusFlow(): StateFlow<UpdateExResponse.Status?> = status

    fun getStatusFlow(): StateFlow<UpdateExResponse.Status?> = status

    fun driverStatusFlow(): StateFlow<UpdateExResponse.Status?> = status

    fun observe(): Flow<UpdateExResponse.Status?> = status

    fun observeStatus(): Flow<UpdateExResponse.Status?> = status

    fun listener(): Flow<UpdateExResponse.Status?> = status
}
