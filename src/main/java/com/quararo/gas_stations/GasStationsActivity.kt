/*
 * Hosts the gas stations screen and, when it is launched through start with a refuel uid, moves
 * its navigation graph straight to the refuel destination. The uid travels in the intent extras
 * under one key that start writes and refuelUid reads. Navigation happens only on a fresh
 * creation.
 */
package com.quararo.gas_stations

import android.content.Context
import android.os.Bundle
import app.intent.createIntent
import com.priravik.driver.ui.activities.BaseActivity
import device.KeyboardUtils
import gasfeature.GasStationsDirections
import resources.Ids
import gasfeature.Layouts
import androidx.navigation.Navigation

class GasStationsActivity : BaseActivity() {

    /**
     * Resolved lazily because findNavController looks up the host view, which exists only after
     * onCreate has set the layout.
     */
    private val navController by lazy { Navigation.findNavController(this, Ids.navHostFragment) }

    /**
     * Throws if the intent has no extras at all, and yields null when the key is absent.
     */
    private val refuelUid by lazy { intent.extras!!.getString(EXTRA_REFUEL_UID) }

    override fun onBackPressed() {
        super.onBackPressed()
        currentFocus?.let {
            KeyboardUtils.hideKeyboard(it, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns false the activity finishes, so it neither reads the uid nor
        // navigates.
        if (!setContentLayoutWithWidget(Layouts.activityGasStations, false)) {
            finish()
            return
        }

        // Navigate only on first creation, not after a restore
        refuelUid?.takeIf { savedInstanceState == null }?.let { navigateToRefuel(it) }
    }

    private fun navigateToRefuel(refuelUid: String) {
        navController.navigate(
            GasStationsDirections.toRefuel(
                refuelUid,
                "",
                false
            )
        )
    }

    companion object {
        private const val EXTRA_REFUEL_UID = "refuel_uid"

        fun start(context: Context, refuelUid: String?) {
            context.startActivity(
                createIntent(
                    EXTRA_REFUEL_UID to refuelUid
                ).setClass(context, GasStationsActivity::class.java)
            )
        }
    }
}
