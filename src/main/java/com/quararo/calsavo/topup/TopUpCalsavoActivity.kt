/*
 * Hosts the top-up screen as an activity that inflates its layout binding in onCreate and returns
 * false from allowsRecreate.
 */
package com.quararo.calsavo.topup

import android.os.Bundle
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity
import app.ui.binding2.ActivityTopUpCalsavoBinding

class TopUpCalsavoActivity : BaseActivity() {

    override fun allowsRecreate(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(ActivityTopUpCalsavoBinding::inflate, false)
    }
}
