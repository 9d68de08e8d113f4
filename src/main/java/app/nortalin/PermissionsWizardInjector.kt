/*
 * Member-injection helpers that assign dependencies to a PermissionsWizardActivity's fields, one
 * static method per field.
 */
package app.nortalin

import app.lifecycle.ApplicationHolder
import com.quararo.permission_wizard.NortaLinViewModel
import com.quararo.permission_wizard.PermissionsWizardActivity
import permission.flow.PermissionAnalytics
import javax.inject.Provider

abstract class PermissionsWizardInjector {
    companion object {

        @JvmStatic
        fun injectAnalytics(instance: PermissionsWizardActivity, analytics: PermissionAnalytics) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectApplicationHolder(instance: PermissionsWizardActivity, applicationHolderProvider: Provider<ApplicationHolder>) {
            // The provider itself is stored, so the activity gets an ApplicationHolder only when
            // it calls get().
            instance.applicationHolderProvider = applicationHolderProvider
        }

        @JvmStatic
        fun injectViewModel(instance: PermissionsWizardActivity, viewModelProvider: Provider<NortaLinViewModel>) {
            // The activity receives the provider, not a view model, so it decides when, and how
            // often, one is built.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
