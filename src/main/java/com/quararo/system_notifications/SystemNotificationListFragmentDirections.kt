package com.quararo.system_notifications

import androidx.navigation.NavDirections

/** Where the system notification list leads: the details of one notification, by its code. */
object SystemNotificationListFragmentDirections {
    fun actionToDetails(code: String): NavDirections = ActionListToDetailsDestination.createArgs(code)
}
