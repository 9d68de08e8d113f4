/*
 * Keeps the current Settings2, starting at Settings2.Initial, in a MutableStateFlow that is read
 * and written only through state.
 */
package app.timer2

import app.settings.Settings2
import kotlinx.coroutines.flow.MutableStateFlow

class StateHolder {
    private val stateFlow = MutableStateFlow<Settings2>(Settings2.Initial)
    var state: Settings2
        get() = stateFlow.value
        set(value) {
            stateFlow.value = value
        }
}
