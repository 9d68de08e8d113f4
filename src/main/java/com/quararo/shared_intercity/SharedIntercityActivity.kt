/*
 * Hosts the shared intercity screens in an activity that shows one layout, passing false as the
 * second argument of setContentLayoutWithWidget; start builds an intent carrying the order list
 * title and launches it.
 */
package com.quararo.shared_intercity

import android.content.Context
import android.os.Bundle
import app.intent.createIntent
import com.priravik.driver.ui.activities.BaseActivity

class SharedIntercityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayoutWithWidget(R.layout.shared_intercity_activity, false)
    }

    companion object {
        fun start(context: Context, orderListTitle: String) {
            // Any reader of the title must use the same extra key, extraOrderListTitle.
            val intent = createIntent("extraOrderListTitle" to orderListTitle)
            intent.setClass(context, SharedIntercityActivity::class.java)
            context.startActivity(intent)
        }
    }

}
