/*
 * Shows the permission preferences screen. On first creation the permission fragment is added to
 * the container, and the toolbar gets the permissions title and a back action that calls
 * onBackPressed.
 */
package com.quararo.preferences.permissions

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.orderdetail.IdIds
import app.permission.ui.PermissionPreferenceFragment
import app.preferences.LayoutIds
import app.preferences.ViewIds
import app.resources3.StringIds
import app.ui.helpers.setBackNavigation
import sound.BasePreferencesActivity

class SystemPermissionPreferencesActivity : BasePreferencesActivity() {

    private fun findToolbar(): Toolbar {
        return findViewById(IdIds.toolbar)
    }

    private fun setupToolbar() {
        findToolbar().setBackNavigation(StringIds.permissionsTitle, onBack = { this.onBackPressed() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!setContentLayout(LayoutIds.activityPreferences)) {
            return
        }
        // Skipped on recreation because the fragment manager restores the added fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add((ViewIds.fragmentContainer), PermissionPreferenceFragment()).commit()
        }
        setupToolbar()
    }
}
