package app.local

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the driver's state is live: set by each successful UpdateEx, read by the jobs that run
 * only while it is (such as the periodic session fetch). False until the first update.
 */
class DriverStateLocalRepository {

    private val state = MutableStateFlow(false)

    val stateFlow: StateFlow<Boolean> = state.asStateFlow()

    fun isActive(): Boolean = state.value

    fun updateState(active: Boolean) {
        state.value = active
    }
}
