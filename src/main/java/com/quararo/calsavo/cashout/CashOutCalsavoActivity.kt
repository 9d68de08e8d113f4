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
        // No app bar is added here; the instructions fragment looks up and sets up its own
        // toolbar.
        inflateBinding(ActivityCashOutKasproBinding::inflate, addAppBar = false)
    }
}
