/*
 * Builds the list of order actions for the screen and turns a chosen action into a one-shot signal
 * that the fragment observes. The actions load once at construction. Picking an action sets either
 * backEvent or callEvent. loadCancelReason fetches a reason for the order in the saved arguments,
 * shows it as a text message and publishes it.
 */
package com.quararo.shared_intercity.order.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.contracts.UiEvent
import app.push.NavigatorLookup
import app.push.OrderCancelRepository
import app.lanlanor.PushEvents
import com.priravik.driver.feature.order.actions.OrderAction
import ui.CoroutineViewModel

class OrderActionsViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigatorsInteractor: NavigatorLookup,
    private val cancelOrderInteractor: OrderCancelRepository,
    private val appEvent: PushEvents
) : CoroutineViewModel() {

    /**
     * The arguments are read from the saved state; loadCancelReason uses their orderId.
     */
    private val args = SharedIntercityOrderActionsFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableActions = MutableLiveData<List<OrderAction>>()
    val actions: LiveData<List<OrderAction>> = mutableActions

    /**
     * The LiveData fields typed Unit carry no data and act only as triggers.
     */
    private val mutableCallEvent = MutableLiveData<Unit>()
    val callEvent: LiveData<Unit> = mutableCallEvent

    private val mutableCancelReason = MutableLiveData<String>()
    val cancelReason: LiveData<String> = mutableCancelReason

    private val mutableBackEvent = MutableLiveData<Unit>()
    val backEvent: LiveData<Unit> = mutableBackEvent

    interface ViewModelFactory {
        fun create(state: SavedStateHandle): OrderActionsViewModel
    }

    init {
        // Loading starts as soon as the factory builds the view model, so observers need not
        // request it.
        loadActions()
    }

    private fun loadActions() = launchSafely {
        val actions = ArrayList<OrderAction>()
        // The navigator action is offered only when navigators are available
        if (navigatorsInteractor.getNavigators().isNotEmpty()) {
            actions.add(OrderAction(OrderAction.ActionCode.StructAddress))
        }

        actions.add(OrderAction(OrderAction.ActionCode.Delivery))
        // With one or more navigators the list is [StructAddress, Delivery]; with none it is just
        // [Delivery].
        mutableActions.value = actions
    }

    fun performAction(action: OrderAction) {
        launchSafely {
            // StructAddress fires backEvent and Delivery fires callEvent; any other code does
            // nothing.
            when (action.code) {
                is OrderAction.ActionCode.StructAddress -> mutableBackEvent.value = Unit
                is OrderAction.ActionCode.Delivery -> mutableCallEvent.value = Unit
                else -> Unit
            }
        }
    }

    fun loadCancelReason() {
        launchSafely {
            val reason = cancelOrderInteractor.fetchCancelDetails(args.orderId)
            // The reason is shown to the user as a message and is also published through
            // cancelReason.
            appEvent.postEffect(UiEvent.TextMessage(reason))
            // postValue may be called from any thread; observers get the value later on the main
            // thread.
            mutableCancelReason.postValue(reason)
        }
    }
}
