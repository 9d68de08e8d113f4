/*
 * Holds the current order info as an observable state flow, plus mutable lists of pick-up and
 * drop-off locations. setOrderInfo pushes a value into the flow, and observers started through
 * observeOrderInfo receive it. The location setters replace their lists wholesale, and the getters
 * hand back those same lists.
 */
package air

import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OrderInfoStore {

    private val orderInfoState: MutableStateFlow<UpdateExResponse.OrderInfo?> =
        MutableStateFlow(null)
    /**
     * Renames the JVM getter to orderInfoState, because the default name would clash with the
     * explicit getOrderInfoFlow method.
     */
    @get:JvmName("orderInfoState")
    val orderInfoFlow: StateFlow<UpdateExResponse.OrderInfo?> = orderInfoState.asStateFlow()

    private val pickUpLocations: MutableList<Any?> = mutableListOf<Any?>()
    private val dropOffLocations: MutableList<Any?> = mutableListOf<Any?>()

    /**
     * Returns the live backing list, not a copy, so a later setPickUpLocations call changes what a
     * caller already holds.
     */
    fun getPickUpLocations(): List<*> {
        return pickUpLocations
    }

    fun getDropOffLocations(): List<*> {
        return dropOffLocations
    }

    fun getOrderInfoFlow(): StateFlow<UpdateExResponse.OrderInfo?> {
        return orderInfoFlow
    }

    fun setOrderInfo(value: UpdateExResponse.OrderInfo?) {
        this.orderInfoState.value = value
    }

    fun setPickUpLocations(value: List<*>) {
        pickUpLocations.clear()
        pickUpLocations.addAll(value)
    }

    fun setDropOffLocations(value: List<*>) {
        this.dropOffLocations.clear()
        this.dropOffLocations.addAll(value)
    }

    fun observeOrderInfo(
        coroutineScope: CoroutineScope?,
        observer: Function1<UpdateExResponse.OrderInfo?, Unit>
    ) {
        if (coroutineScope == null) {
            return
        }
        // StateFlow replays its current value, so the observer runs at once, then on each distinct
        // change, until the scope is cancelled.
        orderInfoFlow.onEach { observer(it) }
            .launchIn(coroutineScope)
    }
}
