package app.navigation5

import app.lanlanor.PushEvents
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import currentorder.CurrentOrderDependencies

/**
 * What the old current order screen's component ([OrderActionsController]) asks of its parent
 * component: the current order tab's features and view models, the app's events and the arrival
 * notice's view-model factory.
 */
interface DatePickerViewModel : CurrentOrderDependencies {
    fun pushEvents(): PushEvents
    fun arrivalNotificationViewModelFactory(): ArrivalNotificationViewModel.Factory
}
