/*
 * Hosts the settings screen: onCreate sets the layout, adds the settings fragment under the tag
 * "TAG" on first creation, and sets up a toolbar whose title follows the view model's driver
 * status. Each start and each new intent checks for the "navigator" extra. When it is "1", the
 * extra is removed and the "navigators" list preference in that fragment is clicked, so the lookup
 * relies on the fragment having been added under that tag. The view model comes from an injected
 * provider through a custom factory.
 */
package com.quararo.preferences.general

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.orderdetail.IdIds
import app.preferences.LayoutIds
import app.preferences.ViewIds
import app.resources3.StringIds
import app.settings3.SettingsFragment
import app.settings3.StatusPanelViewModel
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setTitle as setTitleView
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import javax.inject.Provider
import sound.BasePreferencesActivity

class PreferencesActivity : BasePreferencesActivity() {
    
    @Inject
    lateinit var preferenceViewModelProvider: Provider<StatusPanelViewModel>
    
    /**
     * viewModels keeps one instance for the activity, so the injected provider is asked only when
     * no stored view model exists, and it must be injected before first access.
     */
    private val viewModel: StatusPanelViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                val statusPanelViewModel: StatusPanelViewModel = preferenceViewModelProvider.get()
                return statusPanelViewModel as T
            }
        }
    }

    private fun findToolbar(): Toolbar {
        return findViewById(IdIds.toolbar)
    }

    // Opens the navigators list when the activity is started with the "navigator" extra set to "1"
    private fun handleNavigatorIntent() {
        try {
            val intent = intent
            var preference: ListPreference? = null
            val str = "navigator"
            if ("1" == intent?.getStringExtra(str)) {
                // Removing the extra stops the click from repeating on a later onStart, such as
                // when returning to this screen.
                intent.removeExtra(str)
                val preferenceFragment =
                    supportFragmentManager.findFragmentByTag("TAG") as? PreferenceFragmentCompat
                if (preferenceFragment != null) {
                    preference = preferenceFragment.findPreference<ListPreference>("navigators")
                }
                // Nothing happens when the fragment or the preference is not found.
                preference?.performClick()
            }
        } catch (e: Exception) {
            val message = getErrorMessage(e)
            if (message != null) {
                showSnackbar(message)
            }
        }
    }

    private fun setupToolbar() {
        findToolbar().setBackNavigationTitle("", onBack = { this.onBackPressed() })
        viewModel.driverStatus.observe(this) { status ->
            val title = getString(StringIds.settingsTitle)
            // With title T and status "busy" the toolbar reads "T (busy)"; a blank or
            // whitespace-only status leaves just T.
            val toolbarTitle = if (status.isNotBlank()) "$title ($status)" else title
            findToolbar().setTitleView(toolbarTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When setContentLayout returns false, neither the fragment nor the toolbar is set up.
        if (!setContentLayout(LayoutIds.activityPreferences)) {
            return
        }
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // is skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace((ViewIds.fragmentContainer), SettingsFragment(), "TAG").commit()
        }
        setupToolbar()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // setIntent makes handleNavigatorIntent read this new intent rather than the one that
        // first started the activity.
        setIntent(intent)
        handleNavigatorIntent()
    }

    override fun onStart() {
        super.onStart()
        handleNavigatorIntent()
    }
}
