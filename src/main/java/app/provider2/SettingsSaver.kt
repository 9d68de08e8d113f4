/*
 * Replaces the holder's state with the given settings in a single assignment.
 */
package app.provider2

import app.settings.Settings2
import app.timer2.StateHolder

class SettingsSaver(private val repository: StateHolder) {

    fun save(params: Settings2) {
        repository.state = params
    }
}
