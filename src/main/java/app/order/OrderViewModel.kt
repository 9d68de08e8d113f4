/*
 * Collects order clicks and bound-page positions from the order list. Clicks go into orderEvents
 * and are exposed as debouncedOrders after throttle(300) and singleEvent. Positions are pushed
 * into pageChannel.
 */
package app.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.PendingLiveData
import app.livedata.singleEvent
import app.livedata.throttle
import com.priravik.remote.dto.OrderShortInformation

open class OrderViewModel : ViewModel() {

    private val orderEvents = MutableLiveData<Pair<OrderShortInformation, Int>>()
    private val pageChannel = PendingLiveData<Int>()

    val debouncedOrders = orderEvents.throttle(300).singleEvent()
    private val pageEvents: LiveData<Int> = pageChannel

    open fun onClickOrderEvent(info: OrderShortInformation, orderType: Int) {
        orderEvents.value = info to orderType
    }

    open fun onPageChanged(position: Int) {
        pageChannel.value = position
    }

    /**
     * Does nothing here, and is open so subclasses can handle the banner message.
     */
    open fun onBetterWithAutoBannerClick(msg: String) {}
}
