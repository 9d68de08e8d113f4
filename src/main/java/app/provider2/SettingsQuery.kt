/*
 * Returns the holder's current state, read on each call rather than stored.
 */
package app.provider2

import app.settings.Settings2
import app.timer2.StateHolder

class SettingsQuery(private val repository: StateHolder) {

    fun getSettings(): Settings2 {
        return repository.state
    }
}
