/*
 * Keeps the driver's latest server state and hands out its navigator list. updateState fetches the
 * state under a mutex and applies it only when its offset is newer: it sets known StateFlag
 * values, saves the navigators as JSON in preferences, caches them in memory and emits a signal.
 * getNavigators returns the cached list, or before any update in this instance reads the saved
 * JSON, giving an empty list if it is absent or unparsable.
 */
package air

import api.remote.DriverStateApi
import app.storage.PreferencesManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.Navigator
import com.priravik.remote.dto.StateFlag
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DriverStateRepository(
    private val api: DriverStateApi,
    private val preferencesManager: PreferencesManager,
) {
    private var navigators: List<Navigator>? = null
    private val stateChannel: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val stateFlow = stateChannel.asSharedFlow()

    /**
     * -1 means nothing applied yet, so the first state with offset 0 or above is accepted.
     */
    private var lastOffset: Long = -1L
    private val mutex = Mutex()

    fun getNavigators(): List<Navigator> {
        val currentNavigators = navigators
        return if (currentNavigators == null) {
            // Falls back to the navigators last saved in preferences
            val navigatorsString = preferencesManager.getString("navigators")
            Gson().runCatching {
                fromJson<List<Navigator>?>(navigatorsString, object : TypeToken<List<Navigator>?>() {}.type)
            }.getOrNull() ?: emptyList()
        } else {
            currentNavigators
        }
    }

    fun getLastOffset(): Long = lastOffset

    suspend fun updateState() {
        // The lock makes fetch, compare and apply one step, so two concurrent calls cannot both
        // apply or apply out of order.
        mutex.withLock {
            val state = api.getDriverState()
            // Only a state newer than the last applied one is taken
            if (state.offset > lastOffset) {
                lastOffset = state.offset
                state.flags?.forEach { (key, value) ->
                    try {
                        // Flag names with no matching StateFlag make valueOf throw and are
                        // skipped.
                        StateFlag.valueOf(key).stateValue = value
                    } catch (e: IllegalArgumentException) {
                        // NOP
                    }
                }
                preferencesManager.putString("navigators", Gson().runCatching { toJson(state.navigators) }.getOrNull() ?: "")
                navigators = state.navigators
                // With no replay or buffer, emit waits until every current subscriber has taken
                // the signal.
                stateChannel.emit(Unit)
            }
        }
    }

    companion object
}
