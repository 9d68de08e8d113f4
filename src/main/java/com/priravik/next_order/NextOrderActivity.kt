/*
 * Screen for the next order. It inflates its binding and opts out of recreation. On every start it
 * binds the push notification filter to itself with Screen.Profile. The companion builds intents:
 * createIntent returns one for callers to launch, and startFromForeground launches directly with a
 * fromForeground extra after applying addNewTaskFlag.
 */
package com.priravik.next_order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quararo.next_order_impl.databinding.ActivityNextOrderBinding
import com.priravik.driver.ui.activities.BaseActivity
import app.ui.helpers.inflateBinding
import app.intent.addNewTaskFlag
import app.intent.createIntent
import app.navigation12.Screen
import app.push2.PushNotificationFilter

class NextOrderActivity : BaseActivity() {

	override fun allowsRecreate() = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		inflateBinding(ActivityNextOrderBinding::inflate, false)
	}

	override fun onStart() {
		super.onStart()
		// onStart runs each time the activity becomes visible, so the filter is rebound after
		// returning from the background.
		PushNotificationFilter.bindActivity(this, Screen.Profile)
	}

	companion object {

		fun createIntent(context: Context): Intent = createIntent().apply {
			setClass(context, NextOrderActivity::class.java)
			// CLEAR_TOP brings an existing instance forward and finishes any activities above it,
			// instead of stacking a second copy.
			addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		}

		fun startFromForeground(context: Context, fromForeground: Boolean) {
			val intent = createIntent("fromForeground" to fromForeground).apply {
				setClass(context, NextOrderActivity::class.java)
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			}
			context.startActivity(intent.addNewTaskFlag())
		}
	}
}
