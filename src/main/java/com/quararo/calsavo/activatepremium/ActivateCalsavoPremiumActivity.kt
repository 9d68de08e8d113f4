package com.quararo.calsavo.activatepremium

import android.content.Context
import android.os.Bundle
import app.intent.createIntent
import com.priravik.driver.ui.activities.BaseActivity

/**
 * Hosts the wallet's premium upgrade steps, as ActivateCalsavoActivity hosts the activation's;
 * ActivateCalsavoPremiumComponent2 sets BaseActivity's members.
 */
class ActivateCalsavoPremiumActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayoutWithWidget(R.layout.activity_activate_calsavo_premium, false)
    }

    companion object {
        /** The promotion travels under "promotion", the key the premium steps' arguments read. */
        fun start(context: Context, promotion: String) {
            val intent = createIntent("promotion" to promotion)
            intent.setClass(context, ActivateCalsavoPremiumActivity::class.java)
            context.startActivity(intent)
        }
    }
}
