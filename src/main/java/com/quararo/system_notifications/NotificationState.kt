package com.quararo.system_notifications

import androidx.lifecycle.SavedStateHandle

/**
 * The details screen's argument: the code of the system notification it shows, under the "code"
 * key that ActionListToDetailsDestination writes.
 */
class NotificationState(val code: String) {
    companion object {
        @JvmStatic
        fun fromState(stateHandle: SavedStateHandle): NotificationState =
            NotificationState(requireNotNull(stateHandle.get<String>("code")) { "Argument \"code\" is missing" })
    }
}
