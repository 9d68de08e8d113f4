/*
 * Hosts the commissions screen by setting its layout through the base activity, passing false.
 */
package com.quararo.menu

import android.os.Bundle
import app.res.LayoutRes
import com.priravik.driver.ui.activities.BaseActivity

class CommissionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayoutWithWidget(LayoutRes.activityCommissions, false)
    }
}
