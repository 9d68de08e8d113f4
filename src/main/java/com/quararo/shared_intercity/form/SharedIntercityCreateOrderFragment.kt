/*
 * Drives the screen for creating or editing a shared intercity order. Each form row (addresses,
 * car, seats, date, time, price, comment) is bound to LiveData on a view model scoped to the
 * create_order_graph navigation graph, and user edits and picker results are sent back into that
 * view model. Date and time are held in two separate graph-scoped view models, DatePickerViewModel
 * and CalendarViewModel; the view model's date field seeds them and the create button reads them
 * back. Each new view gets a fresh GDriveFormTracker and wires its observers before the form is
 * optionally prefilled from deep link extras. Address picks come back through onActivityResult,
 * where position 0 is the origin and 1 is the destination.
 */
package com.quararo.shared_intercity.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.addresssearch.WaypointNavigator
import app.currency.CurrencySymbolReader
import app.formatting.LoadingState
import app.formatting.TripTextFormatter
import app.gdrive.form.GDriveFormTracker
import app.gdrive.form.setHighlightBackground
import app.gdrive.form.bindError
import app.gdrive.form.bindTitle
import app.gdrive.form.resetBackground
import app.gdrive.form.setActionHidden
import app.livedata.observeOnce
import app.text.NumberText
import by.kirich1409.viewbindingdelegate.viewBinding
import Nc.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.ui.insets.applyInsets
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.remote.dto.WaypointResponse
import com.priravik.screen.shared_intercity_impl.R
import com.priravik.screen.shared_intercity_impl.databinding.FragmentSharedIntercityOrderFormBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import analytics.EventTracker
import datepicker.DatePickerViewModel
import picker.CalendarViewModel
import ui.BaseViewFragment
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import app.resources.R as ResR
import app.ui.R as UiR

/**
 * The layout id passed to BaseViewFragment is the one whose root the binding delegate binds
 * through requireView.
 */
class SharedIntercityCreateOrderFragment : BaseViewFragment(R.layout.fragment_shared_intercity_order_form) {

    companion object

    @Inject
    lateinit var viewModelFactory: SharedIntercityCreateOrderViewModel.Factory

    @Inject
    lateinit var addressSearchFeature: WaypointNavigator

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var dateViewModelProvider: Provider<DatePickerViewModel>

    @Inject
    lateinit var getCurrencySymbol: CurrencySymbolReader

    private val args: SharedIntercityCreateOrderFragmentArgs by navArgs()

    /**
     * Scoped to the create_order_graph back stack entry, so every destination in that graph shares
     * one instance. The injected factory receives a SavedStateHandle built from the creation
     * extras.
     */
    private val viewModel by navGraphViewModels<SharedIntercityCreateOrderViewModel>(R.id.create_order_graph) {
        viewModelExtrasFactory { viewModelFactory.create(it.createSavedStateHandle()) }
    }

    /**
     * Graph-scoped like viewModel, so the date picker destination and this form share one
     * DatePickerViewModel. A new one is taken from the injected Provider only when the graph has
     * none yet.
     */
    private val datePickerViewModel by navGraphViewModels<DatePickerViewModel>(R.id.create_order_graph) {
        viewModelExtrasFactory { dateViewModelProvider.get() }
    }

    /**
     * Built by the default factory and shared across the graph. It holds the time of day and the
     * min/max range used for the time row.
     */
    private val calendarViewModel by navGraphViewModels<CalendarViewModel>(R.id.create_order_graph)

    /**
     * Binds against the fragment's current view, so it is only usable while a view exists, from
     * onViewCreated onward.
     */
    private val binding by viewBinding { _: SharedIntercityCreateOrderFragment ->
        FragmentSharedIntercityOrderFormBinding.bind(requireView())
    }

    /**
     * Enabled from construction and registered against viewLifecycleOwner in observeNavigation.
     * While the view exists it consumes system back and only asks the view model to refresh the
     * order time, so the dispatcher's default back handling does not run.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.refreshOrderTime()
        }
    }

    /**
     * NONE mode relies on access coming only from observers and click listeners on the main
     * thread. requireContext means the first access must happen while the fragment is attached.
     */
    private val tripTextFormatter by lazy(LazyThreadSafetyMode.NONE) {
        TripTextFormatter(requireContext())
    }

    /**
     * The tracker captures viewLifecycleOwner, so it is created again for each new view.
     */
    private lateinit var formTracker: GDriveFormTracker

    /**
     * Only results with request code 250 and RESULT_OK are treated as address picks. The position
     * extra defaults to -1 when absent. A null Intent returns before super is called, so data-less
     * results never reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = data ?: return
        if (requestCode == 250 && resultCode == Activity.RESULT_OK) {
            val position = result.getIntExtra("extra_position", -1)
            val waypoint = result.getParcelableExtra<WaypointResponse>("extra_waypoint")
            formTracker.onPlaceChanged(position, waypoint)
            viewModel.setAddressAt(position, waypoint)
        } else {
            super.onActivityResult(requestCode, resultCode, result)
        }
    }

    /**
     * Runs on every view creation. Because all observers use viewLifecycleOwner, the ones from an
     * earlier view are removed with that view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets(false, binding.root)

        // args.orderId of 0 marks a new order; the create button text and toolbar title are chosen
        // on the same test.
        formTracker = GDriveFormTracker(
            viewLifecycleOwner,
            args.orderId,
            viewModel,
            analytics
        )

        formTracker.onOpen()

        // formTracker must be assigned above before these calls, because most of the observers and
        // listeners set up here call into it.
        observeBackNavigation()
        observeFormVisibility()
        observeNavigation()
        observeErrors()
        observeAddresses()
        observeCar()
        observeSeats()
        observeTimeRange()
        observeDate()
        observeTime()
        observePrice()
        setupCreateButton()
        observeComment()
        // Each emitted message starts OnboardingActivity with that value.
        viewModel.message.observe(viewLifecycleOwner) {
            OnboardingActivity.start(requireContext(), it)
        }

        // If the deep link extras carry a recognised action, the onboarding message is skipped.
        // Otherwise showOnboardingMessage is called, and anything it emits arrives through the
        // message observer above.
        if (!handleCreateOrderIntent(args.deeplink)) {
            viewModel.showOnboardingMessage()
        }
    }

    // Prefills the form from the extras of a "createintercityorder" deep link once the form is loaded
    private fun handleCreateOrderIntent(intent: Intent?): Boolean {
        // Values are read from the Intent's extras Bundle. A missing Bundle or a missing action
        // string returns false.
        val uri = intent?.extras ?: return false
        val pathSegment = uri.getString("action") ?: return false

        when (pathSegment) {
            "createintercityorder" -> {
                // Every value arrives as a string. Numeric ones use the OrNull parsers, so a
                // malformed number becomes null and that field is not applied.
                val startId: Long? = uri.getString("startPlaceId")?.toLongOrNull()
                val startName: String? = uri.getString("startAddressName")
                val startLat: Double? = uri.getString("startLatitude")?.toDoubleOrNull()
                val startLon: Double? = uri.getString("startLongitude")?.toDoubleOrNull()
                val startHouse: String? = uri.getString("startHouse")
                val startStreetId: Long? = uri.getString("startStreetId")?.toLongOrNull()
                val startSubAddress: String? = uri.getString("startSubAddress")
                val endId: Long? = uri.getString("endPlaceId")?.toLongOrNull()
                val endName: String? = uri.getString("endAddressName")
                val endLat: Double? = uri.getString("endLatitude")?.toDoubleOrNull()
                val endLon: Double? = uri.getString("endLongitude")?.toDoubleOrNull()
                val endHouse: String? = uri.getString("endHouse")
                val endStreetId: Long? = uri.getString("endStreetId")?.toLongOrNull()
                val endSubAddress: String? = uri.getString("endSubAddress")
                val carId: Long? = uri.getString("carId")?.toLongOrNull()
                val seats: Int? = uri.getString("seats")?.toIntOrNull()
                val date: Long? = uri.getString("date")?.toLongOrNull()
                val price: String? = uri.getString("price")
                val comment: String? = uri.getString("comment")

                // The prefill runs inside an orderCreated observer rather than immediately, so
                // nothing is applied until that LiveData emits.
                viewModel.orderCreated.observeOnce(viewLifecycleOwner) {
                    // runCatching swallows any exception from the setters. Steps already applied
                    // stay in place, and the extras are still cleared below.
                    runCatching {
                        // The origin is built only when the id, a non-empty name and both
                        // coordinates are present; sub-address, street id and house may stay null.
                        // Index 0 matches the origin search's position.
                        if (startId != null && !startName.isNullOrEmpty() && startLat != null && startLon != null) {
                            val startWp = WaypointResponse(
                                placeId = startId,
                                latitude = startLat,
                                longitude = startLon,
                                placeName = startName,
                                subAddress = startSubAddress,
                                streetId = startStreetId,
                                house = startHouse
                            )
                            viewModel.setAddressAt(0, startWp)
                        }
                        // Same rule as the origin. Index 1 matches the position used by the
                        // destination search.
                        if (endId != null && !endName.isNullOrEmpty() && endLat != null && endLon != null) {
                            val endWp = WaypointResponse(
                                placeId = endId,
                                latitude = endLat,
                                longitude = endLon,
                                placeName = endName,
                                subAddress = endSubAddress,
                                streetId = endStreetId,
                                house = endHouse
                            )
                            viewModel.setAddressAt(1, endWp)
                        }
                        if (carId != null) {
                            val cars = viewModel.cars
                            // A car id that is not in the view model's list is ignored rather than
                            // selected.
                            if (cars.any { it.id == carId }) {
                                viewModel.selectCarById(carId)
                            }
                        }
                        if (seats != null) {
                            viewModel.limitSeatCount(seats)
                        }
                        if (date != null) {
                            // date is taken as epoch seconds; for example 3600 becomes 3600000 ms.
                            // That instant is split in the device time zone into year, zero-based
                            // month and day for the date picker, and hour and minute for the time
                            // picker.
                            val cal = Calendar.getInstance().apply { timeInMillis = date * 1000 }
                            datePickerViewModel.setDate(
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DATE)
                            )
                            calendarViewModel.setTime(
                                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)
                            )
                        }
                        if (price != null) {
                            viewModel.setSeatCost(price)
                        }
                        comment?.also { viewModel.setComment(it) }
                    }
                    // Clearing the extras means a later call with this same Intent finds no action
                    // and returns false.
                    intent.replaceExtras(null as Bundle?)
                }
                // Returns true as soon as the observer is registered, before any value has been
                // applied.
                return true
            }
        }
        return false
    }

    private fun observeAddresses() {
        observeWaypoints()
        observeDestination()
        // The swap is reported to the tracker before the view model exchanges origin and
        // destination.
        binding.swapAddresses.setOnClickListener {
            formTracker.onAddressChanged()
            viewModel.swapAddresses()
        }
        // Only true shows the error; null or false clears the highlight and hides the message.
        viewModel.addressMissing.observe(viewLifecycleOwner) { hasError ->
            if (hasError == true) {
                setHighlightBackground(binding.addressesContainer)
                binding.tvAddressError.isVisible = true
            } else {
                resetBackground(binding.addressesContainer)
                binding.tvAddressError.isVisible = false
            }
        }
    }

    private fun observeCar() {
        binding.carModel.title.setText(ResR.string.shared_intercity_car)
        // Every emission, including null when no car is chosen, is reported to the tracker and
        // shown as the row title.
        viewModel.selectedCarInfo.observe(viewLifecycleOwner) { car ->
            formTracker.onCarChanged(car)
            binding.carModel.bindTitle(car?.fullName)
        }
        // The click listener is replaced on each readOnly emission and captures that value. A null
        // readOnly acts as editable, because only true blocks navigation.
        viewModel.selectedCarReadOnly.observe(viewLifecycleOwner) { readOnly ->
            binding.carModel.setActionHidden(readOnly)
            binding.carModel.root.setOnClickListener {
                if (readOnly != true) {
                    formTracker.onCarClicked()
                    navigateIfDestinationExists(FormActions.actionFirst())
                }
            }
        }
        // A new error value rebinds the car row's error display through the formatter.
        viewModel.carError.observe(viewLifecycleOwner) { error ->
            binding.carModel.bindError(tripTextFormatter, error)
        }
    }

    private fun observeComment() {
        // Comment tracking is attached before the text watcher below is added.
        formTracker.bindCommentTracking(binding.etReasonComment)
        // A null value leaves the field's enabled state unchanged.
        viewModel.commentReadOnly.observe(viewLifecycleOwner) { readOnly ->
            if (readOnly != null) {
                binding.comment.isEnabled = !readOnly
            }
        }
        binding.etReasonComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit is pushed to the view model, which echoes it back through comment below.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setComment(s?.toString())
            }
        })
        viewModel.comment.observe(viewLifecycleOwner) { comment ->
            if (binding.etReasonComment.text?.toString() != comment) {
                binding.etReasonComment.setText(comment)
            }
        }
    }

    private fun observeFormVisibility() {
        viewModel.formEnabled.observe(viewLifecycleOwner) { visible ->
            binding.formContent.isVisible = visible
        }
        // The emitted value is ignored; each formReady emission is reported to the tracker as an
        // approval.
        viewModel.formReady.observe(viewLifecycleOwner) {
            formTracker.onApproval()
        }
    }

    private fun observeNavigation() {
        // Tied to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // An orderId of 0 navigates through actionThird; any other id returns to that order's
        // details.
        viewModel.orderId.observe(viewLifecycleOwner) { orderId ->
            if (orderId == 0L) {
                navigateIfDestinationExists(FormActions.actionThird())
            } else {
                navigateIfDestinationExists(FormActions.actionReturnToOrderDetails(orderId!!))
            }
        }
    }

    private fun observeDate() {
        binding.date.title.setText(ResR.string.shared_intercity_date)
        // Every date change updates the tracker and the date row, and passes the chosen instant to
        // calendarViewModel.setDate.
        datePickerViewModel.dateLiveData.observe(viewLifecycleOwner) { date ->
            formTracker.onDateChanged(date?.time)
            binding.date.bindTitle(tripTextFormatter.formatDate(date))
            date?.also { calendarViewModel.setDate(it.timeInMillis) }
        }
        // Same pattern as the car row: the listener captures readOnly, and only true blocks
        // opening the date picker.
        viewModel.dateReadOnly.observe(viewLifecycleOwner) { readOnly ->
            binding.date.setActionHidden(readOnly)
            binding.date.root.setOnClickListener {
                if (readOnly != true) {
                    formTracker.onDateClicked()
                    navigateIfDestinationExists(FormActions.actionFourth())
                }
            }
        }
    }

    private fun observeTimeRange() {
        // Seeds both pickers from the view model's date field, whose value and range bounds are
        // epoch seconds. A null field or value leaves the pickers unchanged.
        viewModel.dateField.observe(viewLifecycleOwner) { field ->
            if (field == null) return@observe
            val value = field.value as Long? ?: return@observe

            Calendar.getInstance().apply {
                timeInMillis = TimeUnit.SECONDS.toMillis(value)
                // Ceil to the nearest 10 minutes
                val minutes = get(Calendar.MINUTE)
                // For example, 37 minutes becomes 37/10*10+10 = 40, while 40 or 50 stays the same.
                // Values from 51 to 59 move to the next hour at minute 0.
                if (minutes % 10 != 0) {
                    if (minutes > 50) {
                        set(Calendar.HOUR, get(Calendar.HOUR) + 1)
                        set(Calendar.MINUTE, 0)
                    } else {
                        set(Calendar.MINUTE, minutes / 10 * 10 + 10)
                    }
                }

                // Both pickers are set after rounding, so they start on a 10-minute step.
                datePickerViewModel.setDate(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DATE))
                calendarViewModel.setTime(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))

                // Both bounds are cast to Long. The range is applied only when min and max are
                // both present; otherwise the pickers keep any earlier range.
                val minDate = field.range?.min?.let { min ->
                    Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(min as Long) }
                }
                val maxDate = field.range?.max?.let { max ->
                    Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(max as Long) }
                }

                if (minDate != null && maxDate != null) {
                    datePickerViewModel.setDateRange(
                        minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DATE),
                        maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE)
                    )
                    // The same pair of Calendars also bounds the time picker.
                    calendarViewModel.setRange(minDate, maxDate)
                }
            }
        }
    }

    private fun observeTime() {
        binding.time.title.setText(ResR.string.shared_intercity_time)
        // The time row shows calendarViewModel.date and reports each change to the tracker.
        calendarViewModel.date.observe(viewLifecycleOwner) { time ->
            formTracker.onTimeChanged(time?.time)
            binding.time.bindTitle(tripTextFormatter.formatTime(time))
        }
        // The time row shares dateReadOnly with the date row, so the two are locked together.
        viewModel.dateReadOnly.observe(viewLifecycleOwner) { readOnly ->
            binding.time.setActionHidden(readOnly)
            binding.time.root.setOnClickListener {
                if (readOnly != true) {
                    formTracker.onTimeClicked()
                    // The time picker receives a title and the origin's place name, which is null
                    // when no origin is set.
                    navigateIfDestinationExists(
                        FormActions.actionToTimePicker(
                            getString(ResR.string.shared_intercity_time_picker_title),
                            viewModel.fromAddress.value?.placeName
                        )
                    )
                }
            }
        }
        // dateError is shown under the time row, not the date row.
        viewModel.dateError.observe(viewLifecycleOwner) { error ->
            binding.time.bindError(tripTextFormatter, error)
        }
    }

    private fun observePrice() {
        binding.price.title.setText(ResR.string.shared_intercity_price)
        // The symbol is read once per view creation and used for every price emission on that
        // view.
        val symbol = getCurrencySymbol.getCurrencySymbol()
        viewModel.seatCost.observe(viewLifecycleOwner) { priceText ->
            formTracker.onPriceChanged(priceText)
            binding.price.bindTitle(
                tripTextFormatter.formatMoney(
                    priceText,
                    symbol,
                )
            )
        }
        // Same read-only click pattern as the other rows; only true blocks opening the price
        // screen.
        viewModel.seatCostReadOnly.observe(viewLifecycleOwner) { readOnly ->
            binding.price.setActionHidden(readOnly)
            binding.price.root.setOnClickListener {
                if (readOnly != true) {
                    formTracker.onPriceClicked()
                    navigateIfDestinationExists(FormActions.actionFifth())
                }
            }
        }
        viewModel.commentError.observe(viewLifecycleOwner) { error ->
            binding.price.bindError(tripTextFormatter, error)
        }
    }

    private fun observeSeats() {
        binding.seatCount.title.setText(ResR.string.shared_intercity_seats)
        // Each seat count is reported to the tracker and shown as text formatted by NumberText.
        viewModel.seatCount.observe(viewLifecycleOwner) { seats ->
            formTracker.onPlacesCountChanged(seats)
            binding.seatCount.value.text = NumberText(seats).format()
        }
        // Only a readOnly value of true blocks opening the seat selector.
        viewModel.seatsReadOnly.observe(viewLifecycleOwner) { readOnly ->
            binding.seatCount.setActionHidden(readOnly)
            binding.seatCount.root.setOnClickListener {
                if (readOnly != true) {
                    formTracker.onPlacesClicked()
                    navigateIfDestinationExists(FormActions.actionSixth())
                }
            }
        }
    }

    private fun setupCreateButton() {
        // Shows the create label for a new order (orderId 0) and the save label otherwise.
        binding.btnCreate.setText(
            if (args.orderId == 0L) ResR.string.shared_intercity_create_order else ResR.string.shared_intercity_save_order
        )
        // When a picker holds no value, the current moment is used, so createOrder always receives
        // two non-null Calendars.
        binding.btnCreate.setOnClickListener {
            formTracker.onCreateClicked()
            val date = datePickerViewModel.dateLiveData.value ?: Calendar.getInstance()
            val time = calendarViewModel.date.value
            viewModel.createOrder(date, time ?: Calendar.getInstance())
        }
    }

    /**
     * Found by id under the binding root rather than through a binding field, using the UiR
     * toolbar id.
     */
    private fun findToolbar(): Toolbar {
        return binding.root.findViewById(UiR.id.toolbar)
    }

    private fun observeBackNavigation() {
        // The toolbar's back action calls refreshOrderTime, the same as the system back callback.
        findToolbar().setBackNavigationRes(
            if (args.orderId == 0L) ResR.string.shared_intercity_new_order_title else ResR.string.shared_intercity_edit_order_title,
            { viewModel.refreshOrderTime() }
        )
        // NONE hides the progress bar. FULLSCREEN shows the bar and the content scrim. Any other
        // state shows only the bar.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            findProgressIndicator().visibility = if (it != LoadingState.NONE) View.VISIBLE else View.GONE
            binding.contentScrim.visibility = if (it != LoadingState.FULLSCREEN) View.GONE else View.VISIBLE
        }
    }

    private fun observeWaypoints() {
        viewModel.fromAddress.observe(viewLifecycleOwner) { waypoint ->
            binding.tvFrom.text = tripTextFormatter.addressOrDefault(
                waypoint,
                getString(ResR.string.shared_intercity_from_hint)
            )
            // TimeZone.getTimeZone returns GMT for an unknown id, but a null timezone throws; the
            // catch then falls back to the device zone. Both pickers follow the origin's zone.
            val timezone = try {
                TimeZone.getTimeZone(waypoint?.timezone)
            } catch (e: Throwable) {
                TimeZone.getDefault()
            }
            datePickerViewModel.setTimeZone(timezone)
            calendarViewModel.setTimeZone(timezone)
        }
        // In read-only mode the listener is removed; otherwise tapping opens the address search.
        viewModel.addressesReadOnly.observe(viewLifecycleOwner) { readOnly ->
            if (readOnly == true) {
                binding.tvFrom.setOnClickListener(null)
            } else {
                binding.tvFrom.setOnClickListener {
                    formTracker.onWhenceClicked()
                    // Position 0 here matches the origin index read back in onActivityResult.
                    addressSearchFeature.startFromFragment(
                        this,
                        viewModel.fromAddress.value,
                        0,
                        false,
                        true,
                    )
                }
            }
        }
    }

    private fun observeDestination() {
        viewModel.toAddress.observe(viewLifecycleOwner) { waypoint ->
            binding.tvTo.text = tripTextFormatter.addressOrDefault(
                waypoint,
                getString(ResR.string.shared_intercity_to_hint)
            )
        }
        // Same read-only handling as the origin row, but this one uses position 1.
        viewModel.addressesReadOnly.observe(viewLifecycleOwner) { readOnly ->
            if (readOnly == true) {
                binding.tvTo.setOnClickListener(null)
            } else {
                binding.tvTo.setOnClickListener {
                    formTracker.onWhereClicked()
                    // The last argument is true only when a destination is already set, whereas
                    // the origin search always passes true.
                    addressSearchFeature.startFromFragment(
                        this,
                        viewModel.toAddress.value,
                        1,
                        false,
                        viewModel.toAddress.value != null,
                    )
                }
            }
        }
    }

    /**
     * Found by the UiR progress_indicator id under the binding root, the same way as the toolbar.
     */
    private fun findProgressIndicator(): LinearProgressIndicator {
        return binding.root.findViewById(UiR.id.progress_indicator)
    }

    private fun observeErrors() {
        // Starts the tracker's own LiveData observation before the error observers are added.
        formTracker.observeLiveData()
        // A snackbar is shown only when getErrorMessage resolves a message for the error.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            val context = requireContext()
            context.getErrorMessage(error)?.also {
                showSnackbar(it)
            }
        }
        // A null failure hides the error container. A non-null value that is not a Throwable shows
        // the generic unknown-error text.
        viewModel.failure.observe(viewLifecycleOwner) { error ->
            binding.rlErrorContainer.isVisible = error != null
            val message = when (error) {
                is Throwable -> requireContext().getErrorMessage(error)
                else -> getString(ResR.string.error_unknown)
            }
            binding.tvError.text = message
        }
    }

}
