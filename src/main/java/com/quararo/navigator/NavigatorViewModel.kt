/*
 * Lets the user pick a navigation app for a fixed destination point that comes from the screen's
 * saved-state arguments. On creation it loads the available navigators into navigators and watches
 * the current order, signalling done whenever the order becomes null. selectNavigator logs an
 * analytics event and, unless setSaveAsDefault(false) was called, stores the chosen package as the
 * default. It then emits the navigator paired with a Location built from the arguments and signals
 * done. An error reported through postError also signals done, so the screen closes on failure as
 * well as on success.
 */
package com.quararo.navigator

import air.OrderInfoStore
import android.location.Location
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.AppPreferences
import app.AppState
import app.livedata.PendingLiveData
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.priravik.remote.dto.Navigator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class NavigatorViewModel(
    stateHandle: SavedStateHandle,
    private val navigatorsInteractor: NavigatorLookup,
    private val preferenceManager: PreferencesManager,

    private val analytics: EventTracker,
    currentOrderRepository: OrderInfoStore
) : CoroutineViewModel() {

    /**
     * Construction throws IllegalArgumentException if the handle lacks latitude or longitude, so
     * the screen must always be opened with both.
     */
    private val navigatorArgs = PickNavigatorFragmentArgs.fromSavedStateHandle(stateHandle)

    private val navigatorsData = MutableLiveData<List<Navigator>>()
    val navigators: LiveData<List<Navigator>> = navigatorsData

    private val doneData = MutableLiveData<Unit>()
    val done: LiveData<Unit> = doneData

    private val navigatorEventData = PendingLiveData<Pair<Navigator, Location?>>()
    val navigatorEvent: PendingLiveData<Pair<Navigator, Location?>> = navigatorEventData

    /**
     * Starts true and is read only when selectNavigator runs, so the last value set before a pick
     * decides whether it is saved.
     */
    private var saveAsDefault = true

    init {
        launchSafely {
            val available = navigatorsInteractor.getNavigators()

            navigatorsData.value = available
        }

        currentOrderRepository.orderInfoFlow
            .onEach { order ->
                if (order == null) {
                    // A null order means there is no current order any more, so the picker is
                    // dismissed; non-null orders are ignored.
                    doneData.value = Unit
                }
            }
            .launchIn(viewModelScope)
    }

    fun selectNavigator(navigator: Navigator) {
        launchSafely {
            analytics.logEventWithParams(
                "cNavigatorActive",
                EventParams.of("id", navigator.name)
                    .withParam("id_order", AppState.statusText)
            )
            // Writes the persisted preference and the in-memory AppPreferences value together so
            // both hold the same package.
            if (saveAsDefault) {
                preferenceManager.putString("default_navigator", navigator.packageName)
                AppPreferences.defaultNavigator = navigator.packageName
            }
            // The provider name is empty and the Float arguments are widened to Double, so 55.75f
            // becomes about 55.75 with float rounding.
            val location = Location("").apply {
                latitude = navigatorArgs.latitude.toDouble()
                longitude = navigatorArgs.longitude.toDouble()
            }
            // The navigator event is set before done, so an observer reacting to done can already
            // read the pair.
            navigatorEventData.value = navigator to location
            doneData.value = Unit
        }
    }

    fun setSaveAsDefault(saveAsDefault: Boolean) {
        this.saveAsDefault = saveAsDefault
        analytics.logEventWithParam("cSaveNavigot", "id_order", AppState.statusText)
    }

    /**
     * Keeps the base error handling and also closes the screen, so a failed load or selection
     * never leaves it open.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        doneData.value = Unit
    }

    interface NavigatorViewModelAssistedFactory {
        fun create(handle: SavedStateHandle): NavigatorViewModel
    }
}
