/*
 * Logs analytics events for an order form that both creates and edits orders. Every event starts
 * from `baseParams`, which tags it with "create" or "edit" and the order id. Some events also add
 * place ids, car counts or error text read from the view model. `onOpen` arms one-shot skip flags,
 * so the first change callback for car, places count, date, time and price is dropped.
 * `observeLiveData` turns the view model's error streams into "GDriveError" events, but only when
 * a lifecycle owner was given.
 */
package app.gdrive.form

import analytics.EventParams
import analytics.EventTracker
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.sharedintercity.CarInfo
import java.util.Date
import tracking.TrackingTextWatcher

internal class GDriveFormTracker(
    private val owner: LifecycleOwner?,
    private val orderId: Long,
    private val viewModel: SharedIntercityCreateOrderViewModel,
    private val analytics: EventTracker
) {

    // Set on open; the first change of each of these fields is not logged.
    private var skipCarEvent = false
    private var skipPlacesEvent = false
    private var skipDateEvent = false
    private var skipTimeEvent = false
    private var skipPriceEvent = false

    /**
     * A getter, so it is rebuilt on every access rather than stored. An `orderId` of 0 gives
     * action "create"; any other id, such as 42, gives action "edit" with oid 42.
     */
    private val baseParams: EventParams
        get() = EventParams
            .of("action", if (orderId == 0L) "create" else "edit")
            .withParam("oid", orderId)

    /**
     * Re-arms all five skip flags on every call. It should run before the change callbacks fire,
     * or their first real change is the one dropped.
     */
    fun onOpen() {
        skipCarEvent = true
        skipPlacesEvent = true
        skipDateEvent = true
        skipTimeEvent = true
        skipPriceEvent = true
        analytics.logEventWithParams("GDriveOpen", baseParams)
    }

    /**
     * Only n = 0 (origin, "Whence") and n = 1 (destination, "Where") are logged; null or any other
     * index logs nothing. Place changes have no skip flag.
     */
    fun onPlaceChanged(n: Int?, it: WaypointResponse?) {
        when (n) {
            0, 1 -> {
                val name = if (n == 0) "GDriveWhenceGd" else "GDriveWhereGd"
                var baseParams2 = baseParams
                // The old id is read from the view model when this is called, so it is the
                // previous place only if this runs before the view model stores the new waypoint.
                val placeId =
                    (if (n == 0) viewModel.fromAddress.value else viewModel.toAddress.value)?.placeId
                baseParams2 = baseParams2.withParam("base_id_old", placeId)
                baseParams2 = baseParams2.withParam("base_id", it?.placeId)
                analytics.logEventWithParams(name, baseParams2)
            }

            else -> return
        }
    }


    /**
     * A null view binds nothing. The watcher gets the params built at bind time.
     */
    fun bindCommentTracking(text: EditText?) {
        text?.addTextChangedListener(TrackingTextWatcher("GDriveCommentInpt", baseParams, analytics))
    }

    fun onDateChanged(it: Date?) {
        if (skipDateEvent) {
            skipDateEvent = false
            return
        }
        analytics.logEventWithParams("GDriveDateGd", baseParams)
    }

    fun onDateClicked() {
        analytics.logEventWithParams("GDriveDateClk", baseParams)
    }

    fun onPlacesCountChanged(newValue: Int?) {
        if (skipPlacesEvent) {
            skipPlacesEvent = false
            return
        }
        val baseParams2 = baseParams

        // A null count is sent as the text "null", because `toString` on a null value returns that
        // string.
        val value = baseParams2.withParam("count", newValue.toString())
        analytics.logEventWithParams("GDrivePlacesGd", value)
    }

    fun onPlacesClicked() {
        analytics.logEventWithParams("GDrivePlacesClk", baseParams)
    }

    fun onTimeChanged(it: Date?) {
        if (skipTimeEvent) {
            skipTimeEvent = false
            return
        }
        analytics.logEventWithParams("GDriveTimeGd", baseParams)
    }

    fun onTimeClicked() {
        analytics.logEventWithParams("GDriveTimeClk", baseParams)
    }

    fun onCreateClicked() {
        analytics.logEventWithParams(
            "GDriveBtnCreateClk",
            baseParams.withParam("uid", viewModel.orderGuid)
        )
    }

    fun onApproval() {
        analytics.logEventWithParams("GDriveApr", baseParams)
    }

    /**
     * With no owner, nothing is observed. Each call registers new observers, so calling it twice
     * logs every error twice.
     */
    fun observeLiveData() {
        val owner = owner ?: return

        fun handleError(value: String?) {
            var baseParams2 = baseParams
            // Messages are cut to 40 characters; a 55-character message sends only its first 40,
            // and a null message sends a null value.
            val v = value?.take(40)
            baseParams2 = baseParams2.withParam("value", v)
            analytics.logEventWithParams("GDriveError", baseParams2)
        }

        viewModel.addressMissing.observe(owner, Observer { if (it) handleError("address") })
        // For these integer streams, 0 means no error; each nonzero emission logs one event.
        viewModel.carError.observe(owner, Observer { if (it != 0) handleError("car") })
        viewModel.commentError.observe(owner, Observer { if (it != 0) handleError("price") })
        viewModel.dateError.observe(owner, Observer { if (it != 0) handleError("time") })
        // Logs on every emission, with no filter.
        viewModel.error.observe(owner, Observer { handleError(it.message) })
        viewModel.failure.observe(owner, Observer { if (it != null) handleError(it.message) })
    }

    fun onWhenceClicked() {
        analytics.logEventWithParams(
            "GDriveWhenceClk",
            baseParams.withParam("base_id", viewModel.fromAddress.value?.placeId)
        )
    }

    fun onPriceChanged(it: String?) {
        if (skipPriceEvent) {
            skipPriceEvent = false
            return
        }
        val baseParams2 = baseParams
        analytics.logEventWithParams("GDrivePriceGd", baseParams2)
    }

    fun onPriceClicked() {
        analytics.logEventWithParams("GDrivePriceClk", baseParams)
    }

    fun onCarChanged(it: CarInfo?) {
        if (skipCarEvent) {
            skipCarEvent = false
            return
        }

        var baseParams2 = baseParams
        // The count is the size of the whole car list, not of the selection; `car_id` is null when
        // no car is given.
        baseParams2 = baseParams2.withParam("count", viewModel.cars.size.toString())
        baseParams2 = baseParams2.withParam("car_id", it?.id?.toString())
        analytics.logEventWithParams("GDriveAutoGd", baseParams2)
    }

    fun onCarClicked() {
        analytics.logEventWithParams(
            "GDriveAutoClk",
            baseParams.withParam("count", viewModel.cars.size.toString())
        )
    }

    /**
     * Has no skip flag; logs both current endpoint ids, each of which may be null.
     */
    fun onAddressChanged() {
        var baseParams2 = baseParams
        baseParams2 = baseParams2.withParam("base_id_from", viewModel.fromAddress.value?.placeId)
        baseParams2 = baseParams2.withParam("base_id_to", viewModel.toAddress.value?.placeId)
        analytics.logEventWithParams("GDriveAddrChanged", baseParams2)
    }

    fun onWhereClicked() {
        var baseParams2 = baseParams
        baseParams2 = baseParams2.withParam("base_id", viewModel.toAddress.value?.placeId)
        analytics.logEventWithParams("GDriveWhereClk", baseParams2)
    }
}
