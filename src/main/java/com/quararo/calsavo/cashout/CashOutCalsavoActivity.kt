package com.quararo.calsavo.cashout

import android.os.Bundle
import binding.ActivityCashOutKasproBinding
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity

internal class CashOutCalsavoActivity : BaseActivity() {

    override fun allowsRecreate(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root is the content as it is (no errors widget around it); the
        // instructions fragment looks up and sets up its own toolbar.
        inflateBinding(ActivityCashOutKasproBinding::inflate, false)
    }
}
