/*
 * Loads a shared intercity order form from the repository, keeps each field's value and read-only
 * flag in LiveData for the screen, and submits the edited form as a new order or as an update to
 * an existing one. Loading starts as soon as the view model is built: it fills the field LiveData,
 * the car list, the seat range and the form's guid. The setter methods then change these fields in
 * response to the screen. createOrder validates them, sends null for read-only fields, and reports
 * progress and outcome through the loading, error and result LiveData. The seat methods depend on
 * the seat range, which exists only after the form response has been applied.
 */
package com.quararo.shared_intercity.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.formatting.LoadingState
import app.livedata.PendingLiveData
import app.resources3.StringIds
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.sharedintercity.CarInfo
import com.priravik.remote.dto.sharedintercity.FormField
import onboarding.OnboardingStorage
import onboarding.SharedIntercityOrderRepository
import ui.CoroutineViewModel
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Built with the fragment's saved state, which holds the navigation arguments, and the two storage
 * dependencies; instances come from the Factory below.
 */
class SharedIntercityCreateOrderViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SharedIntercityOrderRepository,
    private val onboardingRepository: OnboardingStorage,
) : CoroutineViewModel() {

    private val args = SharedIntercityCreateOrderFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableMessage = PendingLiveData<String>()
    val message: LiveData<String> = mutableMessage
    private val mutableFormReady = PendingLiveData<Boolean>()
    val formReady: LiveData<Boolean> = mutableFormReady
    private val mutableLoadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> = mutableLoadingState
    private val mutableFormEnabled = MutableLiveData<Boolean>()
    val formEnabled: LiveData<Boolean> = mutableFormEnabled
    private val mutableFailure = MutableLiveData<Exception?>()
    val failure: LiveData<Exception?> = mutableFailure
    private val mutableAddressMissing = MutableLiveData(false)
    val addressMissing: LiveData<Boolean> = mutableAddressMissing
    private val mutableCarError = MutableLiveData(0)
    val carError: LiveData<Int> = mutableCarError
    private val mutableCommentError = MutableLiveData(0)
    val commentError: LiveData<Int> = mutableCommentError
    private val mutableDateError = MutableLiveData(0)
    val dateError: LiveData<Int> = mutableDateError
    private val mutableOrderCreated = PendingLiveData<Unit>()
    val orderCreated: LiveData<Unit> = mutableOrderCreated
    private val mutableOrderId = PendingLiveData<Long?>()
    val orderId: LiveData<Long?> = mutableOrderId

    // region FORM_FIELDS
    private val mutableFromAddress = MutableLiveData<WaypointResponse?>()
    val fromAddress: LiveData<WaypointResponse?> = mutableFromAddress
    private val mutableToAddress = MutableLiveData<WaypointResponse?>()
    val toAddress: LiveData<WaypointResponse?> = mutableToAddress
    private val mutableAddressesReadOnly = MutableLiveData<Boolean>()
    val addressesReadOnly: LiveData<Boolean> = mutableAddressesReadOnly
    /**
     * Cars offered by the loaded form; selectCarById looks cars up by id here, so the list stays
     * empty until loading succeeds.
     */
    var cars: List<CarInfo> = emptyList()
        private set
    private val mutableSelectedCarInfo = MutableLiveData<CarInfo?>()
    val selectedCarInfo: LiveData<CarInfo?> = mutableSelectedCarInfo
    private val mutableSelectedCarReadOnly = MutableLiveData<Boolean>()
    val selectedCarReadOnly: LiveData<Boolean> = mutableSelectedCarReadOnly
    private val mutableSeatCount = MutableLiveData<Int?>()
    val seatCount: LiveData<Int?> = mutableSeatCount
    private val mutableSeatsReadOnly = MutableLiveData<Boolean>()
    val seatsReadOnly: LiveData<Boolean> = mutableSeatsReadOnly
    private val mutableDateReadOnly = MutableLiveData<Boolean>()
    val dateReadOnly: LiveData<Boolean> = mutableDateReadOnly
    /**
     * Allowed seat counts, derived from the selected car's seatCount; it is first assigned during
     * loading, so the seat methods must not run before that.
     */
    private lateinit var seatRange: IntRange
    private val mutableSeatCost = MutableLiveData<String?>()
    val seatCost: LiveData<String?> = mutableSeatCost
    private val mutableSeatCostReadOnly = MutableLiveData<Boolean>()
    val seatCostReadOnly: LiveData<Boolean> = mutableSeatCostReadOnly
    private val mutableComment = MutableLiveData<String?>()
    val comment: LiveData<String?> = mutableComment
    private val mutableCommentReadOnly = MutableLiveData<Boolean>()
    val commentReadOnly: LiveData<Boolean> = mutableCommentReadOnly
    private val mutableDateField = PendingLiveData<FormField<Long>?>()
    val dateField: LiveData<FormField<Long>?> = mutableDateField
    // endregion

    var orderGuid = ""

    init {
        loadCreateOrderForm()
    }

    private fun loadCreateOrderForm() {
        // On failure the form is disabled and the exception is published; on success every field
        // is filled before formReady, formEnabled and the cleared failure are emitted, so
        // observers see a complete form.
        launchSafely {
            mutableLoadingState.value = LoadingState.PROGRESSBAR
            val createOrderResponse = try {
                repository.fetchOrder(args.orderId)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops when the scope is
                // cancelled, instead of being shown to the user as a load failure.
                if (e is CancellationException) {
                    throw e
                }
                mutableLoadingState.value = LoadingState.NONE
                mutableFormEnabled.value = false
                mutableFailure.value = e
                return@launchSafely
            }
            // The guid is required: it is sent as quoteGuid on every create or update request.
            orderGuid = createOrderResponse.guid!!
            // The first waypoint is the origin and the second is the destination; a shorter or
            // missing list leaves that side null.
            mutableFromAddress.value = createOrderResponse.addresses?.value?.getOrNull(0)
            mutableToAddress.value = createOrderResponse.addresses?.value?.getOrNull(1)
            mutableAddressesReadOnly.value = createOrderResponse.addresses?.isReadOnly == true
            cars = createOrderResponse.autos ?: emptyList()
            mutableSelectedCarInfo.value =
                cars.firstOrNull { it.id == createOrderResponse.selectedAutoId?.value }
            mutableSelectedCarReadOnly.value =
                createOrderResponse.selectedAutoId?.isReadOnly == true
            // The server's seat count is taken as it is, or 1 if absent, and is not coerced into
            // the range computed on the next line.
            mutableSeatCount.value = createOrderResponse.availableSeats?.value ?: 1
            updateSeatRange(1, mutableSelectedCarInfo.value?.seatCount ?: 1)
            mutableSeatsReadOnly.value = createOrderResponse.availableSeats?.isReadOnly == true
            mutableDateField.value = createOrderResponse.dateStart
            mutableDateReadOnly.value = createOrderResponse.dateStart?.isReadOnly == true
            mutableComment.value = createOrderResponse.comment?.value
            mutableCommentReadOnly.value = createOrderResponse.comment?.isReadOnly == true
            mutableSeatCost.value = createOrderResponse.seatCost?.value
            mutableSeatCostReadOnly.value = createOrderResponse.seatCost?.isReadOnly == true
            mutableLoadingState.value = LoadingState.NONE
            mutableFormReady.value = true
            mutableFormEnabled.value = true
            mutableFailure.value = null
        }
    }

    /**
     * Keeps the date's year, month and day and the time's hour and minute, using the date's time
     * zone; seconds and milliseconds are not taken from either argument and keep the current
     * clock's values.
     */
    private fun mergeDateAndTime(date: Calendar, time: Calendar) = date.run {
        Calendar.getInstance().apply {
            timeZone = this@run.timeZone
            set(
                this@run[Calendar.YEAR],
                this@run[Calendar.MONTH],
                this@run[Calendar.DAY_OF_MONTH],
            )
            set(Calendar.HOUR_OF_DAY, time[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, time[Calendar.MINUTE])
        }
    }

    /**
     * Collapses the range to a single value when first is not below last. For example, (1, 4)
     * gives 1..4, while (1, 1) and (1, 0) give 1..1 and 0..0.
     */
    private fun updateSeatRange(first: Int, last: Int) {
        seatRange = first.rangeTo(last)
        if (seatRange.first >= seatRange.last) {
            seatRange = seatRange.last.rangeTo(seatRange.last)
        }
    }

    /**
     * Each error LiveData is set before the result is computed, and the result is read back from
     * them; 0 means no error, otherwise the value is a string resource id.
     */
    private fun validateInputs(date: Calendar, time: Calendar?): Boolean {
        // The form's date value, if present, is in seconds and becomes the lower bound for the
        // chosen moment; with no value, the current time is used.
        val calendar = Calendar.getInstance().apply {
            mutableDateField.value?.value?.let { timeInMillis = it * 1000 }
        }
        // The bounds are also in seconds. For example, min 1000 and max 2000 accept moments
        // strictly between 1,000,000 and 2,000,000 ms.
        val dateMin = mutableDateField.value?.range?.min?.let {
            Calendar.getInstance().apply { timeInMillis = it * 1000 }
        }
        val dateMax = mutableDateField.value?.range?.max?.let {
            Calendar.getInstance().apply { timeInMillis = it * 1000 }
        }
        // If min, max or time is missing, the range check is skipped. Otherwise the chosen date
        // and time must fall strictly after the min and strictly before the max.
        val validTripDate = dateMin == null || dateMax == null || time == null ||
                mergeDateAndTime(date, time).after(dateMin) &&
                mergeDateAndTime(date, time).before(dateMax)

        mutableAddressMissing.value = fromAddress.value == null || toAddress.value == null
        mutableCarError.value = if (selectedCarInfo.value == null) {
            StringIds.error_text_required
        } else {
            0
        }
        // The comment error is derived from the seat cost, not from the comment: a null or blank
        // seat cost sets error_text_required.
        mutableCommentError.value = if (seatCost.value != null && seatCost.value?.isNotBlank() == true) {
            0
        } else {
            StringIds.error_text_required
        }
        // A missing time is reported first; otherwise the date error is set when the moment is
        // outside the range or before the form's date.
        mutableDateError.value = when {
            time == null -> StringIds.error_text_required
            !validTripDate ||
                    calendar.after(mergeDateAndTime(date, time)) -> StringIds.error_invalid_trip_date
            else -> 0
        }
        return addressMissing.value != true && carError.value == 0
                && commentError.value == 0
                && dateError.value == 0
    }

    // Shifts the time from the device time zone to the time zone of the given waypoint.
    private fun adjustToTimeZone(location: WaypointResponse?, time: Calendar): Long {
        // Without a waypoint, the time is returned unchanged.
        if (location == null) {
            return time.timeInMillis
        }

        // Falls back to the device zone if the zone lookup throws.
        val locationTimeZone = runCatching { TimeZone.getTimeZone(location.timezone) }.getOrDefault(
            TimeZone.getDefault())
        val defaultTimeZone = TimeZone.getDefault()
        val offset = defaultTimeZone.getOffset(time.timeInMillis)
        val zoneOffset = locationTimeZone.getOffset(time.timeInMillis)
        // Offsets are taken at the same instant. For example, with the device at +3h (10,800,000
        // ms) and the waypoint at +5h (18,000,000 ms), the result is 7,200,000 ms (two hours)
        // earlier.
        return time.timeInMillis + offset - zoneOffset
    }

    /**
     * Stops at the top of the seat range; the seat count must already be set, as loading does.
     */
    fun incrementSeatCount() {
        mutableSeatCount.value =
            (mutableSeatCount.value!! + 1).coerceAtMost(seatRange.last)
    }

    fun createOrder(dateCalendar: Calendar, time: Calendar?) {
        launchSafely {
            // The full-screen loader stays up after a successful request; on every failure path
            // shown here it is cleared.
            mutableLoadingState.value = LoadingState.FULLSCREEN
            if (!validateInputs(dateCalendar, time)) {
                mutableLoadingState.value = LoadingState.NONE
                return@launchSafely
            }
            // Read-only fields are sent as null. The addresses are non-null here because
            // validation has already rejected a missing one.
            val addresses = if (addressesReadOnly.value != true) {
                listOf(
                    fromAddress.value!!,
                    toAddress.value!!,
                )
            } else {
                null
            }
            val availableSeats = if (seatsReadOnly.value != true) {
                seatCount.value
            } else {
                null
            }
            val seatCost = if (seatCostReadOnly.value != true) {
                seatCost.value
            } else {
                null
            }
            val comment = if (commentReadOnly.value != true) {
                comment.value
            } else {
                null
            }
            // A non-zero value from args.orderId is sent as the id of an existing order, so
            // this branch updates that order; zero creates a new one.
            if (args.orderId != 0L) {
                // The update request always sends the car id, even when the car is read-only, and
                // its start date is not shifted to the origin's time zone.
                val selectedAutoId = selectedCarInfo.value!!.id
                val dateStart = if (dateReadOnly.value != true) {
                    TimeUnit.MILLISECONDS.toSeconds(mergeDateAndTime(dateCalendar, time!!).timeInMillis)
                } else {
                    null
                }
                repository.updateOrder(
                    id = args.orderId,
                    quoteGuid = orderGuid,
                    autoId = selectedAutoId,
                    addresses = addresses,
                    dateStart = dateStart,
                    availableSeat = availableSeats,
                    seatCost = seatCost,
                    comment = comment,
                )
                    .let {
                        if (it.success) {
                            mutableOrderCreated.value = Unit
                            mutableOrderId.value = args.orderId
                        } else {
                            mutableLoadingState.value = LoadingState.NONE
                            // A failed response with a null or empty message only clears the
                            // loader, with no error shown; a non-empty message is thrown out of
                            // the launched coroutine.
                            it.message?.takeIf { message -> message.isNotEmpty() }
                                ?.let { message -> throw Exception(message) }
                        }
                    }
            } else {
                // Unlike the update branch, the create branch sends a null car id when the car is
                // read-only and converts the start time into the origin waypoint's time zone
                // before turning it into seconds.
                val selectedAutoId = if (selectedCarReadOnly.value != true) {
                    selectedCarInfo.value!!.id
                } else {
                    null
                }
                val dateStart = if (dateReadOnly.value != true) {
                    TimeUnit.MILLISECONDS.toSeconds(
                        adjustToTimeZone(
                            location = fromAddress.value,
                            time = mergeDateAndTime(dateCalendar, time!!),
                        )
                    )
                } else {
                    null
                }
                val orderResponse = repository.createOrder(
                    quoteGuid = orderGuid,
                    autoId = selectedAutoId,
                    addresses = addresses,
                    dateStart = dateStart,
                    availableSeat = availableSeats,
                    seatCost = seatCost,
                    comment = comment,
                )
                if (orderResponse.success) {
                    mutableOrderCreated.value = Unit
                    mutableOrderId.value = orderResponse.orderId
                } else {
                    mutableLoadingState.value = LoadingState.NONE
                    orderResponse.message?.takeIf { it.isNotEmpty() }?.let { throw Exception(it) }
                }
            }
        }
    }

    /**
     * Clamps to both ends of the seat range. For example, with a range of 1..4, 0 becomes 1 and 9
     * becomes 4.
     */
    fun setSeatCount(seats: Int) {
        mutableSeatCount.value = seats.coerceIn(seatRange)
    }

    /**
     * Selecting a car resets the seat count to that car's capacity and rebuilds the range
     * 1..capacity; an unknown id clears the selection and gives 1..1.
     */
    fun selectCarById(carId: Long) {
        mutableSelectedCarInfo.value = cars.firstOrNull { it.id == carId }
        mutableSeatCount.value = mutableSelectedCarInfo.value?.seatCount ?: 1
        updateSeatRange(1, mutableSelectedCarInfo.value?.seatCount ?: 1)
    }

    fun setComment(comment: String?) {
        mutableComment.value = comment
    }

    /**
     * Caps only from above, so values below the range pass through unchanged.
     */
    fun limitSeatCount(seats: Int) {
        mutableSeatCount.value = seats.coerceAtMost(seatRange.last)
    }

    /**
     * The missing-address flag is not re-evaluated here, since swapping does not change whether
     * both ends are set.
     */
    fun swapAddresses() {
        val previousFromAddress = mutableFromAddress.value
        mutableFromAddress.value = mutableToAddress.value
        mutableToAddress.value = previousFromAddress
    }

    /**
     * Emits the key only when onboarding data exists and has not been shown; nothing here marks it
     * as shown.
     */
    fun showOnboardingMessage() {
        val onboardingData = onboardingRepository
            .findOnboardingData("SHARED_CREATE")
        if (
            onboardingData != null
            && !onboardingRepository.isTypeShown("SHARED_CREATE")
        ) {
            mutableMessage.value = "SHARED_CREATE"
        }
    }

    /**
     * Positions other than 0 and 1 change nothing. The missing-address flag is recomputed only
     * while it is already raised, so it never appears before a validation pass.
     */
    fun setAddressAt(position: Int, address: WaypointResponse?) {
        when (position) {
            0 -> mutableFromAddress.value = address
            1 -> mutableToAddress.value = address
        }
        if (mutableAddressMissing.value == true) {
            mutableAddressMissing.value = fromAddress.value == null || toAddress.value == null
        }
    }

    /**
     * Clears the error that validation derives from the seat cost. Both null and "0" are stored as
     * an empty string, and any other text is kept.
     */
    fun setSeatCost(seatCost: String?) {
        mutableCommentError.value = 0
        mutableSeatCost.value = seatCost.takeIf { it != "0" } ?: ""
    }

    /**
     * Emits the order id from the arguments again, but only when nothing is loading.
     */
    fun refreshOrderTime() {
        if (loadingState.value == LoadingState.NONE) {
            mutableOrderId.value = args.orderId
        }
    }

    /**
     * Stops at the bottom of the seat range; like incrementing, this needs a seat count to be set.
     */
    fun decrementSeatCount() {
        mutableSeatCount.value =
            (mutableSeatCount.value!! - 1).coerceAtLeast(seatRange.first)
    }

    /**
     * After the base handling, the loader is cleared so that no error leaves a progress indicator
     * on screen.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        mutableLoadingState.value = LoadingState.NONE
    }

    /**
     * Lets the view model be created with the SavedStateHandle supplied at runtime while the other
     * constructor dependencies are provided elsewhere.
     */
    interface Factory {

        fun create(savedStateHandle: SavedStateHandle): SharedIntercityCreateOrderViewModel
    }
}
