/*
 * Backs a refuelling screen for one gas station: it loads the station's pumps, lets the user pick
 * a pump and then one of that pump's fuel types, converts an entered volume or sum into the other
 * using the selected fuel's price, and starts a refuel. Selections go in order from pump to fuel
 * to amount, and choosing a pump rebuilds the fuel list. Choosing either a pump or a fuel clears
 * the entered amounts. The amounts, the virtual card balance and a refuel-in-progress flag
 * together decide the input error and whether refuelling is enabled. Results and one-off events
 * reach the UI through LiveData.
 */
package com.quararo.gas_stations.station

import gasstations.FuelTypeItem as SelectableFuel
import gasstations.GasPumpItem as SelectablePump
import com.quararo.gas_stations.logic.InputError
import com.quararo.gas_stations.logic.StartRefuelWarning
import app.PriravikApplication as MainApplication
import app.currency.CurrencySymbolReader
import app.driver2.NumberFormatter
import app.flow.emitPeriodically
import app.lanvenix.FuelStationMapApi
import app.livedata.PendingLiveData
import app.ui.helpers.GeoDistance
import app.ui.helpers.roundHalfEven
import app.virtualcard.VirtualCard
import app.virtualcard.VirtualCardReader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import gasstations.RemoteLookupUseCase
import gasstations.StartGasRefuelUseCase
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.properties.Delegates

class StationViewModel(
    private val stateHandle: SavedStateHandle,
    localizedSumFmt: String,
    private val analytics: FuelStationMapApi,
    private val getStationPumpListProvider: Provider<RemoteLookupUseCase>,
    private val startRefuelProvider: Provider<StartGasRefuelUseCase>,
    private val getCurrencySymbol: CurrencySymbolReader,
    observeVirtualCard: VirtualCardReader
) : CoroutineViewModel() {

    private val _pumpItems: MutableLiveData<List<SelectablePump>> = MutableLiveData()
    val pumpItems: LiveData<List<SelectablePump>> = _pumpItems
    private val _fuelItems: MutableLiveData<List<SelectableFuel>> = MutableLiveData()
    val fuelItems: LiveData<List<SelectableFuel>> = _fuelItems
    private val _virtualCardBalance: MutableLiveData<String> = MutableLiveData()
    val virtualCardBalance: LiveData<String> = _virtualCardBalance
    private val _totalPriceText = PendingLiveData<@JvmSuppressWildcards String?>()
    val sum: LiveData<String?> = _totalPriceText
    private val _litersText = PendingLiveData<@JvmSuppressWildcards String?>()
    val liters: LiveData<String?> = _litersText
    private val _balanceWarningVisible: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set by checkBalanceWarning: true only when there is no input error and the total is
     * positive. It is not changed while a refuel request is in progress.
     */
    val refuelEnabled: LiveData<Boolean> = _balanceWarningVisible
    private val _balanceWarning: MutableLiveData<InputError?> = MutableLiveData()
    /**
     * LitersError takes priority over SumError, and null means the amounts are acceptable.
     */
    val inputError: LiveData<InputError?> = _balanceWarning
    private val _error = PendingLiveData<Exception>()
    val exception: LiveData<Exception> = _error
    private val _stationTitle = PendingLiveData<String>()
    /**
     * Carries the non-blank message returned by the refuel start, not a station title.
     */
    val snackMessage: LiveData<String> = _stationTitle
    private val _refueling: MutableLiveData<Boolean> = MutableLiveData()
    val requestProgress: LiveData<Boolean> = _refueling
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val progress: LiveData<Boolean> = _loading
    private val _refuelRequest = PendingLiveData<@JvmSuppressWildcards Triple<String, String, Boolean>>()
    /**
     * The values are the refuel uid, the current stationCode and whether the refuel status was
     * already finished, in that order.
     */
    val refuelStarted: LiveData<Triple<String, String, Boolean>> = _refuelRequest
    private val _navigationEvent = PendingLiveData<@JvmSuppressWildcards StartRefuelWarning>()
    /**
     * Receives FirstWarning when the user is near the station and SecondWarning otherwise.
     */
    val startWarning: LiveData<StartRefuelWarning> = _navigationEvent


    /**
     * Each new balance reruns checkBalanceWarning, so a card update can raise or clear SumError
     * without new input.
     */
    private var cardBalance: Double by Delegates.observable(0.0) { _, _, _ ->
        checkBalanceWarning()
    }
    private var loaded: Boolean = false
    /**
     * Holds the code of the last selected fuel type, not a station id. It stays empty until
     * selectFuelType runs, and while empty the refuel analytics are skipped.
     */
    private var stationCode = ""
    /**
     * Works as a one-shot flag so that requestStationSummary is sent on the first total entry
     * only.
     */
    private var locationPending = true
    /**
     * Works as a one-shot flag so that requestStationVolume is sent on the first liters entry
     * only.
     */
    private var initialLoad = true
    private var userLocation: Pair<Double, Double>? = null
    /**
     * totalPrice and litersValue are kept in step by onLitersEntered and onTotalEntered, and both
     * are cleared by resetState.
     */
    private var totalPrice: Double? = null
    private var litersValue: Double? = null

    private val stationArgs = GasStationFragmentArgs.fromSavedStateHandle(stateHandle)
    private val sumFormatter = NumberFormatter(localizedSumFmt)

    init {
        loadLocation()
        // The block stores the application's last location, or null if there is none, so
        // isNearStation works from a cached value. It is repeated with a 30000 ms period.
        val locationFlow = flow<Unit> {
            val loc = MainApplication.lastLocation
            userLocation = if (loc != null) {
                Pair(loc.latitude, loc.longitude)
            } else {
                null
            }
        }.emitPeriodically(TimeUnit.SECONDS.toMillis(30))
        locationFlow.launchIn(viewModelScope)

        observeVirtualCard.getVirtualCard().onEach(::updateVirtualCardBalance).launchIn(viewModelScope)
    }

    /**
     * Clears both amounts and their texts and disables refuelling, because a changed pump or fuel
     * makes the old price conversion invalid.
     */
    private fun resetState() {
        totalPrice = null
        litersValue = null
        _totalPriceText.value = null
        _litersText.value = null
        _balanceWarning.value = null
        _balanceWarningVisible.value = false
    }

    private fun updateVirtualCardBalance(card: VirtualCard) {
        cardBalance = card.value
        _virtualCardBalance.postValue(card.title)
    }

    private fun checkBalanceWarning() {
        // Example: 1.5 liters gives LitersError even if the sum would exceed the balance. With 20
        // liters at 1.5 the total is 30.0, and a balance of 25.0 gives SumError.
        val warning = if (litersValue.isPositive() && litersValue!! < 2.0) {
            InputError.LitersError
        } else {
            if (totalPrice.isPositive() && totalPrice!! > cardBalance)
                InputError.SumError
            else
                null
        }
        _balanceWarning.value = warning
        updateBalanceVisibility(warning == null && totalPrice.isPositive())
    }

    private fun updateBalanceVisibility(visible: Boolean) {
        // Only postError sets _refueling back to false, so after a refuel starts the enabled state
        // stays as it was.
        if (_refueling.value != true) {
            _balanceWarningVisible.value = visible
        }
    }

    // The station counts as near when it is less than 300 from the last known user location.
    private fun isNearStation(lat: Double, lon: Double): Boolean {
        // With no known location the user never counts as near.
        val user = userLocation ?: return false
        return GeoDistance.haversineDistance(user.first, user.second, lat, lon) < 300f
    }

    /**
     * Null, zero and negative values are all treated as not positive.
     */
    private fun Double?.isPositive(): Boolean = this != null && this > 0

    private fun emitRefuelRequest(refuelRef: String, preAuthorized: Boolean) {
        if (stationCode.isNotEmpty()) {
            analytics.startFuelStation(refuelRef, stationCode)
            // A status that is already finished also sends the finish event right away.
            if (preAuthorized) analytics.finishFuelStation(refuelRef, stationCode)
        }
        _refuelRequest.value = Triple(refuelRef, stationCode, preAuthorized)
    }

    fun selectFuelType(code: String) {
        launchSafely {
            stationCode = code
            analytics.requestFuel(code)
            resetState()

            // If no fuel list has been built yet, the state is still reset but nothing is marked
            // selected.
            val fuels = _fuelItems.value ?: return@launchSafely
            _fuelItems.value = fuels.map { it.copy(selected = it.option.code == code) }
            totalPrice = null
        }
    }

    fun selectPump(uid: String) {
        launchSafely {
            analytics.requestStationColumns()
            resetState()

            val pumps = pumpItems.value ?: return@launchSafely
            // At most the pumps whose uid matches are selected; an unknown uid deselects them all
            // and leaves the fuel list empty.
            val updated = pumps.map { it.copy(selected = it.pump.uid == uid) }
            _pumpItems.value = updated

            // The fuel list is rebuilt from the selected pump with nothing selected, so a fuel has
            // to be chosen again after each pump change.
            val fuelTypes = updated
                .firstOrNull { it.selected }
                ?.pump
                ?.fuelTypes
                ?.map { SelectableFuel(it, selected = false) } ?: emptyList()
            _fuelItems.value = fuelTypes
        }
    }

    fun onLitersEntered(entered: Double?) {
        launchSafely {
            if (initialLoad) {
                analytics.requestStationVolume()
                initialLoad = false
            }

            // Without a selected fuel that has a price the input is ignored, and the amounts and
            // texts keep their last values.
            val pricePerLiter = _fuelItems.value
                ?.firstOrNull { it.selected }
                ?.option?.price?.value ?: return@launchSafely

            litersValue = entered
            // Example: 20.0 liters at a price of 1.5 gives a totalPrice of 30.0. A null entry
            // clears both totalPrice and the sum text.
            totalPrice = entered?.times(pricePerLiter)
            checkBalanceWarning()
            val symbol = getCurrencySymbol.getCurrencySymbol()
            val priceText = totalPrice?.let { sumFormatter.formatSum(it.toString(), symbol, 2) }
            _totalPriceText.value = priceText
        }
    }

    fun onTotalEntered(entered: Double?) {
        launchSafely {
            if (locationPending) {
                analytics.requestStationSummary()
                locationPending = false
            }

            val pricePerLiter = _fuelItems.value
                ?.firstOrNull { it.selected }
                ?.option?.price?.value ?: return@launchSafely

            totalPrice = entered
            // Example: a total of 30.0 at a price of 1.5 gives 20.0 liters.
            litersValue = totalPrice?.div(pricePerLiter)
            checkBalanceWarning()
            val litersText = litersValue?.let { sumFormatter.formatDecimal(it) }
            _litersText.value = litersText
        }
    }

    fun startRefuel(stationUid: String) {
        launchSafely {
            // Nothing happens unless both a pump and a fuel are selected, and in that case no
            // progress is shown.
            val pump = _pumpItems.value?.firstOrNull { it.selected }?.pump ?: return@launchSafely
            val fuel = _fuelItems.value?.firstOrNull { it.selected }?.option ?: return@launchSafely

            _loading.value = true
            _refueling.value = true

            // The total is rounded with roundHalfEven before it is sent with the selected pump and
            // fuel.
            val refuelInfo =
                startRefuelProvider.get().startGasRefuel(stationUid, pump, fuel, totalPrice!!.roundHalfEven())
            val refuel = refuelInfo.refuelInfo
            emitRefuelRequest(refuel.uid, refuel.status.isFinished)

            if (!refuelInfo.message.isNullOrBlank()) {
                _stationTitle.value = refuelInfo.message
            }
        }
    }

    fun checkNearStation() {
        launchSafely {
            // The station coordinates come from the navigation arguments and are converted to
            // Double for the distance check.
            val lat = stationArgs.gasStationLatitude.toDouble()
            val lon = stationArgs.gasStationLongitude.toDouble()
            _navigationEvent.value = if (isNearStation(lat, lon)) StartRefuelWarning.FirstWarning else StartRefuelWarning.SecondWarning
        }
    }

    override fun postError(e: Exception) {
        super.postError(e)
        // Clearing _refueling here lets updateBalanceVisibility change refuelEnabled again after a
        // failure.
        _loading.value = false
        _refueling.value = false
        _error.value = e
    }

    fun loadLocation() {
        launchSafely {
            // loaded is set only after a successful fetch. With no last location, the radius
            // analytics event is skipped and the pumps are still fetched.
            if (loaded) return@launchSafely
            _loading.value = true
            val location = MainApplication.lastLocation
            val distance = location?.let {
                GeoDistance.haversineDistance(
                    stationArgs.gasStationLatitude.toDouble(),
                    stationArgs.gasStationLongitude.toDouble(),
                    it.latitude,
                    it.longitude
                )
            }

            val stationUid = stationArgs.gasStationUid
            // The radius event is sent with the computed distance divided by 1000.0.
            if (distance != null) analytics.requestStationsInRadius(stationUid, distance / 1000.0)

            // Every fetched pump starts unselected, so the user has to choose one before fuel
            // types appear.
            _pumpItems.value = getStationPumpListProvider.get()
                .fetchStatus(stationUid)
                .map { SelectablePump(it, false) }
            _loading.value = false
            loaded = true
        }
    }

    interface Factory {
        /**
         * Only the saved state and the sum format string are passed in per instance.
         */
        fun create(
            stateHandle: SavedStateHandle,
            localizedSumFmt: String
        ): StationViewModel
    }
}
