package app.analytics.orders

import analytics.EventTracker
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase

/** What MessageDialog takes from the app component: the button order setting and the tracker. */
interface OrderActionsController {
    fun reversedButtons(): IsReversedButtonsEnabledUseCase

    fun analytics(): EventTracker
}
