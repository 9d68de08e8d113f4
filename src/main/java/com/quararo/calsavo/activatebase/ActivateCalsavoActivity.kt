/*
 * An activity whose only setup beyond BaseActivity is inflating the ActivityActivateCalsavoBinding
 * layout in onCreate, after the base class has run its own onCreate.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.calsavo_impl.databinding.ActivityActivateCalsavoBinding

class ActivateCalsavoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(ActivityActivateCalsavoBinding::inflate, false)
    }
}
