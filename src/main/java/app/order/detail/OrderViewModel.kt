/*
 * Exposes the actions available for one order as LiveData and reports the numeric code of an
 * action the user performs. The order id comes from the navigation arguments in the saved state.
 */
package app.order.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.calls.availableActions
import app.livedata.PendingLiveData
import app.order.actions2.OrderDetailsActionsFragmentArgs
import app.push.IntercityOrderInteractor
import com.priravik.driver.feature.order.actions.OrderAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import ui.CoroutineViewModel

class OrderViewModel(
  savedStateHandle: SavedStateHandle,
  ordersInteractor: IntercityOrderInteractor,
  private val orderActionMapper: OrderActionMapper
) : CoroutineViewModel() {

  interface ViewModelFactory {
    fun create(stateHandle: SavedStateHandle): OrderViewModel
  }

  private val args: OrderDetailsActionsFragmentArgs = OrderDetailsActionsFragmentArgs.fromSavedStateHandle(savedStateHandle)

  /**
   * Each order update is turned into its list of available actions. Errors are caught and dropped,
   * so on failure the stream ends and observers keep the last list.
   */
  val state: LiveData<List<OrderAction>> =
    ordersInteractor
      .observeOrder(args.orderId)
      .map { it.availableActions() }
      .catch {  }
      .asLiveData()

  private val _events = PendingLiveData<Int>()
  val events: LiveData<Int> = _events

  /**
   * The action's code is turned into its integer via the mapper, and an unmapped code emits 0.
   */
  fun performAction(action: OrderAction) {
    launchSafely {
      _events.value = orderActionMapper.codeFromAction(action.code)
    }
  }
}
