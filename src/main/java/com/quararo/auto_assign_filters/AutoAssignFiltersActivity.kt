/*
 * Shows the auto-assign filters screen by inflating its layout binding in onCreate, and answers
 * false to BaseActivity's allowsRecreate.
 */
package com.quararo.auto_assign_filters

import android.os.Bundle
import com.priravik.driver.ui.activities.BaseActivity
import databinding.ActivityAutoAssignFiltersBinding
import app.ui.helpers.inflateBinding

class AutoAssignFiltersActivity : BaseActivity() {

    override fun allowsRecreate() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateBinding(ActivityAutoAssignFiltersBinding::inflate, false)
    }
}
