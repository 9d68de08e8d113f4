/*
 * Hosts the system notifications screen in an activity whose content comes from a view binding.
 * Launcher.start builds the intent with a has_back_action extra and can start it as the root of a
 * fresh task.
 */
package com.quararo.system_notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.intent.createIntent
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.system_notifications_impl.databinding.ActivitySystemNotificationsBinding

class SystemNotificationsActivity : BaseActivity() {
    companion object Launcher {
        fun start(
            context: Context,
            hasBackAction: Boolean,
            newTask: Boolean
        ) {
            val intent = createIntent(
                "has_back_action" to hasBackAction,
            )
            intent.setClass(context, SystemNotificationsActivity::class.java)
            if (newTask) {
                // NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes the task's
                // existing activities so this one becomes the root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateBinding(BindingInflater, false)
    }

    /**
     * A single object serves as the inflater function given to inflateBinding.
     */
    private object BindingInflater : (LayoutInflater) -> ActivitySystemNotificationsBinding {
        override fun invoke(p1: LayoutInflater): ActivitySystemNotificationsBinding = ActivitySystemNotificationsBinding.inflate(p1)
    }
}
