/*
 * Drives the change-car view model over the real use cases and repository. The driver API is a
 * proxy that serves a fixed car list and records each select or remove call. Each test builds a
 * model that has already loaded the cars, then checks the listed items, a removal or a confirmed
 * selection. JUnit makes a new instance per test method, so calls starts empty each time.
 */
package com.priravik.screen.profile_impl.changecar

import analytics.EventParams
import analytics.EventTracker
import api.remote.DriverProfileApi
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.profile.analytics.ProfileCarAnalytics
import app.push3.PushAnalytics
import cars.Car
import cars.CarRemoteRepository
import cars.GetCarsUseCase
import cars.RemoveCarUseCase
import cars.SelectCarUseCase
import com.priravik.remote.dto.changecar.Automobile
import com.priravik.remote.dto.changecar.CarInfo
import com.priravik.remote.dto.changecar.RemoveCarRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ChangeCarViewModelTest {

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    private val calls = mutableListOf<Any?>()
    /**
     * The third argument marks the car in use: a1 with 1 is listed selected and a2 with 0 is not,
     * as the first test expects.
     */
    private var autos = listOf(Automobile("a1", "Kia", 1), Automobile("a2", "Lada", 0))
    /**
     * getCarInfo returns the current autos; setCurrentCar records "select " plus its first
     * argument, removeCar records its request object, and any other method fails.
     */
    private val api = Proxy.newProxyInstance(
        DriverProfileApi::class.java.classLoader, arrayOf(DriverProfileApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getCarInfo" -> CarInfo(autos, "https://add.example")
            "setCurrentCar" -> { calls += "select ${args[0]}"; BaseResponse(true, "Car selected") }
            "removeCar" -> { calls += args[0]; BaseResponse(true, "Car removed") }
            else -> error("unexpected ${method.name}")
        }
    } as DriverProfileApi
    /**
     * The lambda fails on any call, so a host change during these tests throws.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))

    /** The change-car screen's model over the real use cases and repository. */
    private fun viewModel(): ChangeCarViewModel {
        val repository = CarRemoteRepository(api)
        return ChangeCarViewModel(
            ProfileCarAnalytics(tracker), pushEvents,
            GetCarsUseCase(repository), SelectCarUseCase(repository), RemoveCarUseCase(repository),
        ).also {
            // Observing each LiveData keeps it active so values derived from it are computed;
            // reloadCars then loads the list, and idling delivers it.
            it.cars.observeForever { }
            it.canRemove.observeForever { }
            it.message.observeForever { }
            it.close.observeForever { }
            it.reloadCars()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theScreenListsTheCarsAndTheAddItem() {
        val vm = viewModel()

        assertEquals(
            listOf(
                CarListItem.CarItem(Car("a1", "Kia", isSelected = true, canRemove = true)),
                CarListItem.CarItem(Car("a2", "Lada", isSelected = false, canRemove = true)),
                CarListItem.AddNewItem,
            ),
            vm.cars.value
        )
        assertEquals(true, vm.canRemove.value)
    }

    @Test
    fun removingAConfirmedCarReachesTheServerAndShowsItsMessage() {
        val vm = viewModel()

        // With selectNow = true this call removes the car: RemoveCarRequest("a2") reaches the
        // server and its reply text becomes the model's message.
        vm.chooseCar(Car("a2", "Lada", isSelected = false, canRemove = true), selectNow = true)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any?>(RemoveCarRequest("a2")), calls)
        assertEquals("Car removed", vm.message.value)
    }

    @Test
    fun confirmingTheSelectionSendsTheMarkedCarAndCloses() {
        // Observed before the model exists, so that the effect posted by the selection is kept and
        // can be read afterwards.
        pushEvents.getEffectLiveData().observeForever { }
        val vm = viewModel()

        vm.markSelectedCar(Car("a2", "Lada", isSelected = false, canRemove = true))
        // Confirming sends setCurrentCar for the marked car a2 only; the reply text comes back as
        // a push effect and close is set to Unit.
        vm.removeCurrentCar()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any?>("select a2"), calls)
        assertEquals(UiEvent.TextMessage("Car selected"), pushEvents.getEffectLiveData().value)
        assertEquals(Unit, vm.close.value)
    }
}
