/*
 * Displays the active order in an activity started through the companion's intent, which carries
 * an over_lock_screen extra set to true and has addNewTaskFlag applied. onCreate calls
 * DeviceHelper.showOverLockScreen, shows the cancelled notification, sets the layout, and then
 * watches refreshLiveData. The order fragment is added in onPostCreate, after the layout exists. A
 * refresh event finishes the activity whenever vibration is off in AppState.
 */
package com.quararo.confirm_order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.AppState
import com.priravik.driver.feature.main.ActiveOrderFragment
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.ui.activities.BaseActivity
import device.DeviceHelper
import app.lanlanor.PushEvents
import app.ui.extensions.replaceFragment
import app.intent.addNewTaskFlag
import app.intent.createIntent
import javax.inject.Inject

/**
 * Shows the active order over the lock screen
 */
class ConfirmOrderActivity : BaseActivity() {

    companion object{

        /**
         * The extra is passed as a vararg pair to createIntent, and setClass then points the
         * intent at this activity.
         */
        fun createIntent(context: Context): Intent = createIntent(
            *listOf("over_lock_screen" to true).toTypedArray()
        ).apply {
            setClass(context,ConfirmOrderActivity::class.java)
        }.addNewTaskFlag()
    }

    private fun showOrderInfoFragment() {
        val fragment = ActiveOrderFragment.newInstance(true)

        replaceFragment(R.id.fragment_container, fragment, false, "order_info_fragment")
    }

    @Inject
    lateinit var notificationManager: PushNotificationBuilder
    @Inject
    lateinit var appEvent: PushEvents

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.showOverLockScreen(this)

        notificationManager.showCancelledNotification()

        setContentViewSafe(R.layout.activity_confirm_order, false, true)

        // The observer is bound to this activity's lifecycle. On each refresh it checks AppState
        // again, so turning vibration off while the screen is open closes it on the next event.
        appEvent.refreshLiveData.observe(this, {
            if (!AppState.isVibrationEnabled) {
                finish()
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showOrderInfoFragment()
        }
    }

    override fun onUpdate() {
        //ignore
    }
}
