package app.nortalin

import android.content.Context
import app.location.LocationAccess
import com.quararo.permission_wizard.NortaLinViewModel
import overlay.window.OverlayButtonController
import permission.flow.PermissionAnalytics
import permission.flow.PermissionPreferences
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Each get() reads all five providers at call time and builds a new NortaLinViewModel, so
 * nothing is shared between calls through this factory.
 */
class NortaLinPresenterFactory(
    private val context: Provider<Context>,
    private val ignoreShowPolicy: Provider<PermissionPreferences>,
    private val bubblesManager: Provider<OverlayButtonController>,
    private val analytics: Provider<PermissionAnalytics>,
    private val locationAccess: Provider<LocationAccess>,
) : Factory<NortaLinViewModel> {

    override fun get(): NortaLinViewModel {
        return newPresenter(
            context.get(),
            ignoreShowPolicy.get(),
            bubblesManager.get(),
            analytics.get(),
            locationAccess.get()
        )
    }

    companion object {
        @JvmStatic
        fun newFactory(
            context: Provider<Context>,
            ignoreShowPolicy: Provider<PermissionPreferences>,
            bubblesManager: Provider<OverlayButtonController>,
            analytics: Provider<PermissionAnalytics>,
            locationAccess: Provider<LocationAccess>,
        ): NortaLinPresenterFactory {
            return NortaLinPresenterFactory(
                context,
                ignoreShowPolicy,
                bubblesManager,
                analytics,
                locationAccess
            )
        }

        /**
         * Arguments pass by position into the NortaLinViewModel constructor, so this order
         * must match it; ignoreShowPolicy fills the PermissionPreferences slot.
         */
        fun newPresenter(
            context: Context,
            ignoreShowPolicy: PermissionPreferences,
            bubblesManager: OverlayButtonController,
            analytics: PermissionAnalytics,
            locationAccess: LocationAccess,
        ): NortaLinViewModel {
            return NortaLinViewModel(
                context, ignoreShowPolicy, bubblesManager, analytics, locationAccess
            )
        }
    }
}
