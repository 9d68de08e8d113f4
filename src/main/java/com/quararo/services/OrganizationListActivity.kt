/*
 * An activity that inflates the organization list view binding once its base activity has been set
 * up.
 */
package com.quararo.services

import android.os.Bundle
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.services_impl.databinding.ActivityOrganizationListBinding
import app.ui.helpers.inflateBinding

class OrganizationListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first so BaseActivity is set up before the binding is inflated.
        super.onCreate(savedInstanceState)
        val binding = inflateBinding(ActivityOrganizationListBinding::inflate, false)
    }
}
