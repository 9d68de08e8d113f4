/*
 * Lets the user pick one of an order's addresses as a destination and decides whether to send it
 * straight to a navigation app. On creation it reads the order identified by the arguments once,
 * publishes only usable addresses, and closes when the current order becomes null. selectAddress
 * builds a Location from the address. It sends that Location to the only available navigator, or
 * else to the stored default one. Otherwise it clears the default and publishes the location with
 * close. onLocationUpdated clears the default in the same way. Errors reported through postError
 * also close the screen.
 */
package com.quararo.navigator

import air.OrderInfoStore
import android.location.Location
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppPreferences
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.priravik.remote.dto.Navigator
import com.priravik.remote.dto.order.Address
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class PickNavigatorViewModel(
    stateHandle: SavedStateHandle,
    private val ordersInteractor: IntercityOrderInteractor,
    private val navigatorsInteractor: NavigatorLookup,

    private val preferencesManager: PreferencesManager,

    private val analytics: EventTracker,
    currentOrderRepository: OrderInfoStore
) : CoroutineViewModel() {

    /**
     * Only orderId is read from these arguments, for loading the order and for analytics.
     */
    private val pickNavigatorArgs = PickAddressFragmentArgs.fromSavedStateHandle(stateHandle)

    private val addressesData = MutableLiveData<List<Address>>()
    val addresses: LiveData<List<Address>> = addressesData

    private val locationData = MutableLiveData<Location>()
    val location: LiveData<Location> = locationData

    private val closeData = MutableLiveData<Unit>()
    val close: LiveData<Unit> = closeData

    private val mutableNavigatorEvent = PendingLiveData<Pair<Navigator, Location?>>()
    val navigatorEvent: PendingLiveData<Pair<Navigator, Location?>> = mutableNavigatorEvent

    init {
        launchSafely {
            // first() takes a single emission, so later changes to the order do not update the
            // address list.
            val order = ordersInteractor.observeOrder(pickNavigatorArgs.orderId).first()

            val addresses = order.geoInformationBlock?.addresses.orEmpty()
            // An address with hasLocation true but a mainAddress of "  " is dropped, as is any
            // address without a location.
            addressesData.value = addresses.filter { it.hasLocation && !it.mainAddress.isNullOrBlank() }
        }

        currentOrderRepository.orderInfoFlow
            .onEach { order ->
                if (order == null) {
                    closeData.value = Unit
                }
            }
            .launchIn(viewModelScope)
    }

    fun onLocationUpdated(location: Location) {
        // Clears the default in memory and in preferences before passing the location on and
        // closing.
        AppPreferences.defaultNavigator = ""
        preferencesManager.putString("default_navigator", "")
        locationData.value = location
        closeData.value = Unit
    }

    fun selectAddress(address: Address) {
        launchSafely {
            analytics.logEventWithParam(
                "cAddressNavigator",
                "id_order",
                pickNavigatorArgs.orderId.toString()
            )
            // Empty provider name; the address coordinates are assigned directly as latitude and
            // longitude.
            val location = Location("").apply {
                latitude = address.latitude!!
                longitude = address.longitude!!
            }
            val availableNavigators = navigatorsInteractor.getNavigators()

            // Looks up the stored default package among installed navigators; null means it
            // matched none.
            val appDefaultNavigator = navigatorsInteractor.findNavigatorByPackage(
                AppPreferences.defaultNavigator
            )

            // The single-navigator case is checked first, so with available = [A] and default B,
            // the point still goes to A.
            when {
                availableNavigators.size == 1 -> {
                    // only one navigator available: send the point to it
                    mutableNavigatorEvent.value = Pair(availableNavigators.first(), location)
                }
                appDefaultNavigator != null -> {
                    // default navigator is set. send point to it
                    mutableNavigatorEvent.value = Pair(appDefaultNavigator, location)
                }
                else -> {
                    // no single navigator and no default one: clear the default and pass the location on
                    AppPreferences.defaultNavigator = ""
                    // Same clearing as onLocationUpdated, so the next selection again has no
                    // default to fall back on.
                    preferencesManager.putString("default_navigator", "")
                    // location is set before close so an observer of close can read it.
                    locationData.value = location
                    closeData.value = Unit
                }
            }
        }
    }

    /**
     * Adds closing to the base error handling, so any failure dismisses the picker.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        closeData.value = Unit
    }

    interface PickNavigatorViewModelAssistedFactory {
        fun create(handle: SavedStateHandle): PickNavigatorViewModel
    }
}
