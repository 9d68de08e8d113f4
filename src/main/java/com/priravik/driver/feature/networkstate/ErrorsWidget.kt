/*
 * Shows tappable banners for network and GPS problems above a screen, and opens a message dialog
 * explaining the tapped banner. Network banners follow a flow collected from attach to detach. GPS
 * banners follow location updates received only between startLocationListening and
 * stopLocationListening or detach. The location source holds one listener, so each widget releases
 * it only if it still owns it.
 */
package com.priravik.driver.feature.networkstate

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.AppState
import component.ShowTypeController
import databinding.ErrorsWidgetBinding
import app.netinfo.DeviceInfo
import app.di11.ComponentLookup
import app.analytics.orders.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.location.AppLifecycleListener
import app.resources3.StringIds
import ui.hide
import ui.setGone
import ui.show

class ErrorsWidget @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, set, defStyle) {

    /**
     * Supplies both the network state flow and the shared location source with its freshness
     * checker.
     */
    private val networkStateSource = ComponentLookup.getComponent(context) as ShowTypeController
    private val locationListener = object: AppLifecycleListener {
        override fun onLocationChanged(location: Location) {
            updateGpsState(location)
        }
    }
    private val binding = ErrorsWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Set while attached and a lifecycle owner was found, otherwise null.
     */
    private var stateJob: Job? = null
    /**
     * Only one network dialog is tracked, so the no-connection and server-fault messages share
     * this field.
     */
    private var networkDialog: MessageDialog? = null
    private var gpsDialog: MessageDialog? = null

    init {
        id = ViewCompat.generateViewId()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The largest elevation draws the widget above its siblings.
        ViewCompat.setElevation(this, Int.MAX_VALUE.toFloat())

        binding.noconnection.setOnClickListener { onNoConnectionClick(it) }
        binding.serverfault.setOnClickListener { onServerFaultClick(it) }
        binding.noGps.setOnClickListener { onNoGpsClick(it) }
    }

    private fun onNoConnectionClick(view: View) {
        networkDialog = showDialog(StringIds.noConnectionMessage, ::hideNetworkDialog)
    }

    private fun onServerFaultClick(view: View) {
        networkDialog = showDialog(StringIds.serverFaultMessage, ::hideNetworkDialog)
    }

    private fun onNoGpsClick(view: View) {
        gpsDialog = showDialog(StringIds.noGpsMessage, ::hideGpsDialog)
    }

    /**
     * Wired only when the outdated-location banner is shown, not in init.
     */
    private fun onGpsErrorClick(view: View) {
        gpsDialog = showDialog(StringIds.gpsErrorMessage, ::hideGpsDialog)
    }

    private fun updateGpsState(location: Location?) {
        // Example: with location enabled but pendingCount 0, gpsUse is false, so both banners hide
        // and any GPS dialog closes.
        val gpsUse = DeviceInfo.isLocationEnabled(context) && AppState.pendingCount >= 1
        // A null location counts as missing and a non-null one can only be outdated, so noGps and
        // gpsError never hold together.
        val noGps = gpsUse && isLocationMissing(location)
        val gpsError = gpsUse && isLocationOutdated(location)

        if (noGps) {
            setGone(binding.noGps, false)
            hide(binding.gpsError)
        } else if (gpsError) {
            binding.gpsError.setOnClickListener { onGpsErrorClick(it) }
            setGone(binding.gpsError, false)
            hide(binding.noGps)
        } else {
            hide(binding.gpsError)
            hide(binding.noGps)
            hideGpsDialog()
        }
    }

    /**
     * Only Connected closes the network dialog, so a dialog opened for one fault stays open if the
     * state switches to the other.
     */
    private fun handleNetworkState(state: NetworkState) {
        when {
            state == NetworkState.Connected -> {
                hide(binding.noconnection)
                hide(binding.serverfault)
                hideNetworkDialog()
            }
            state == NetworkState.Disconnected -> {
                show(binding.noconnection)
                hide(binding.serverfault)
            }
            state == NetworkState.ServerFault -> {
                hide(binding.noconnection)
                show(binding.serverfault)
            }
        }
    }

    /**
     * Also passed as the dialog's dismiss callback, so a user dismissal clears the field too.
     */
    private fun hideGpsDialog() {
        gpsDialog?.dismiss()
        gpsDialog = null
    }

    private fun hideNetworkDialog() {
        networkDialog?.dismiss()
        networkDialog = null
    }

    /**
     * Only a non-null location that the checker finds stale counts as outdated.
     */
    private fun isLocationOutdated(location: Location?) = location != null && !networkStateSource.locationChecker().isFresh(location)

    private fun isLocationMissing(location: Location?) = location == null

    private fun showDialog(message: Int, dismissListener: () -> Unit): MessageDialog {
        return MessageDialog.Builder(context)
            .setMessageRes(message)
            .setDismissCallback(dismissListener)
            .showTracked()
    }

    private fun subscribeToNetworkState() {
        // Without a lifecycle owner the widget never subscribes.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        stateJob = networkStateSource.networkStates().flow
            .onEach(::handleNetworkState)
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun unsubscribeFromNetworkState() {
        stateJob?.cancel()
        stateJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeToNetworkState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        unsubscribeFromNetworkState()
        // Another widget may have taken the listener since, so it is cleared only if it is still
        // this one.
        if (networkStateSource.locationSource().listener === locationListener) {
            networkStateSource.locationSource().listener = null
        }
    }

    /**
     * Takes the listener from any other widget and clears GPS banners until a location arrives.
     */
    fun startLocationListening() {
        networkStateSource.locationSource().listener = locationListener
        hide(binding.gpsError)
        hide(binding.noGps)
        hideGpsDialog()
    }

    /**
     * Gives up the location source's listener, unless another screen's widget has taken it since.
     */
    fun stopLocationListening() {
        if (networkStateSource.locationSource().listener === locationListener) {
            networkStateSource.locationSource().listener = null
        }
    }

    companion object {
        @JvmStatic
        fun createIn(root: ViewGroup) : ErrorsWidget {
            // addView uses the match-parent width and wrap-content height set in init.
            return ErrorsWidget(root.context).also {
                root.addView(it)
            }
        }

        /**
         * The same as createIn.
         */
        @JvmStatic
        fun create(root: ViewGroup): ErrorsWidget = createIn(root)

        /**
         * The same as createIn.
         */
        @JvmStatic
        fun attachTo(root: ViewGroup): ErrorsWidget = createIn(root)
    }
}
