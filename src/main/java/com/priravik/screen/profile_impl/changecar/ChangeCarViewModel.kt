/*
 * Keeps the car list shown on a profile screen and handles the user's actions on it. Loaded car
 * data goes into carsMutable and is mapped into list items, and the remove flag combines the item
 * count with loading. Action methods run in launchSafely coroutines, call the car use cases and
 * report analytics. They publish results through one-shot PendingLiveData events for title,
 * message, pending car and close. lastState holds the last loaded data, so later loads and actions
 * can compare against it.
 */
package com.priravik.screen.profile_impl.changecar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.profile.analytics.ProfileCarAnalytics
import app.lanlanor.PushEvents
import cars.Car as Car2
import cars.CarsInfo
import cars.GetCarsUseCase
import cars.RemoveCarUseCase
import cars.SelectCarUseCase
import ui.CoroutineViewModel

class ChangeCarViewModel(
    private val analytics: ProfileCarAnalytics,
    private val appEvent: PushEvents,
    private val getCarsInfo: GetCarsUseCase,
    private val selectCar: SelectCarUseCase,
    private val removeCar: RemoveCarUseCase,
) : CoroutineViewModel() {

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = loadingMutable

    private val carsMutable = MutableLiveData<CarsInfo>()
    /**
     * Each car becomes a CarItem, and AddNewItem is appended only when linkToAddCar is non-blank;
     * for example, two cars and a link give three items.
     */
    val cars = carsMutable.map {
        val items = it.cars.map(CarListItem::CarItem).toMutableList<CarListItem>()
        if (it.linkToAddCar.isNotBlank()) {
            items.add(CarListItem.AddNewItem)
        }
        items
    }

    /**
     * True only while not loading and the list has more than one item; a null input counts as not
     * loading or not at most one.
     */
    val canRemove = cars.map { it.size <= 1 }.zipWith(
        loadingMutable
    ) { atMostOneItem, isLoading -> isLoading != true && atMostOneItem != true }

    private val closeEvent = PendingLiveData<Unit>()
    val close: LiveData<Unit> get() = closeEvent

    private val pendingCarEvent = PendingLiveData<Car2>()
    val pendingCar: LiveData<Car2> get() = pendingCarEvent

    private val titleEvent = PendingLiveData<String>()
    val title: LiveData<String> get() = titleEvent

    private val messageEvent = PendingLiveData<String>()
    val message: LiveData<String> get() = messageEvent

    /**
     * Set only by resumeLoadCars, so it stays null until the first load finishes and is not
     * changed by markSelectedCar.
     */
    private var lastState: CarsInfo? = null

    private suspend fun resumeLoadCars() {
        loadingMutable.value = true
        val newinfo = getCarsInfo()
        carsMutable.value = newinfo
        analytics.trackCarListOpen(newinfo.cars.size, newinfo.cars.firstOrNull { it.isSelected }?.id)
        val lastInfo = lastState
        // The saved event fires only from the second load on, and only when the new CarsInfo
        // differs from the previous one.
        if (lastInfo != null && lastInfo != newinfo) {
            analytics.trackCarSaved(newinfo.cars.size, newinfo.cars.firstOrNull { it.isSelected }?.id)
        }
        lastState = newinfo
        loadingMutable.value = false
    }

    fun loadCurrentCarName() = launchSafely {
        analytics.trackCarAdd()
        val linkToAddButton = lastState?.linkToAddCar
        // Nothing is emitted before the first load or when the link is blank.
        if (linkToAddButton.isNullOrBlank()) return@launchSafely
        titleEvent.value = linkToAddButton
    }

    fun chooseCar(car: Car2, selectNow: Boolean = false) = launchSafely {
        // With no loaded state this is 0, so the confirmed count below becomes -1; with three cars
        // it reports 2.
        val countBefore = lastState?.cars?.size ?: 0
        analytics.trackCarDeleteTap(countBefore, car.id)
        // Without selectNow the car is only offered through pendingCar; with it, removeCar runs
        // and the list is reloaded.
        if (selectNow.not()) {
            pendingCarEvent.value = car
        } else {
            loadingMutable.value = true
            val result = removeCar(car)
            analytics.trackCarDeleteConfirmed(countBefore-1, car.id)
            messageEvent.value = result.message
            resumeLoadCars()
        }
    }

    fun removeCurrentCar() = launchSafely {
        // Returns early when nothing is loaded or no car is selected, and loading is not set in
        // that case.
        val data = carsMutable.value ?: return@launchSafely
        val car = data.cars.firstOrNull { it.isSelected } ?: return@launchSafely
        loadingMutable.value = true
        val result = selectCar(car)
        analytics.trackSystemNotificationsShown()
        appEvent.postEffect(UiEvent.TextMessage(result.message))
        // Loading is not cleared on this path.
        closeEvent.value = Unit
    }

    fun markSelectedCar(car: Car2) = launchSafely {
        val state = carsMutable.value ?: return@launchSafely
        val items = state.cars.map {
            // Exactly the car with a matching id becomes selected; this changes only the local
            // list, with no use case call.
            it.copy(isSelected = it.id == car.id)
        }
        carsMutable.value = state.copy(
            cars = items
        )
    }


    fun reloadCars() = launchSafely {
        resumeLoadCars()
    }

    override fun postError(e: Exception) {
        super.postError(e)
        // Clears loading after the base handling, so a failure partway through a load does not
        // leave loading set.
        loadingMutable.value = false
    }
}
