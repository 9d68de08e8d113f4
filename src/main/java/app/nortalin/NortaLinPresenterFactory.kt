package app.nortalin

import android.content.Context
import app.location.LocationAccess
import com.quararo.permission_wizard.NortaLinViewModel
import overlay.window.OverlayButtonController
import permission.flow.PermissionAnalytics
import permission.flow.PermissionPreferences

/**
 * Each get() reads all five providers at call time and builds a new NortaLinViewModel, so
 * nothing is shared between calls through this factory.
 */
class NortaLinPresenterFactory(
    private val context: Ti.a_2<Context>,
    private val ignoreShowPolicy: Ti.a_2<PermissionPreferences>,
    private val bubblesManager: Ti.a_2<OverlayButtonController>,
    private val analytics: Ti.a_2<PermissionAnalytics>,
    private val locationAccess: Ti.a_2<LocationAccess>,
) : gh.d_2<NortaLinViewModel> {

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
            context: Ti.a_2<Context>,
            ignoreShowPolicy: Ti.a_2<PermissionPreferences>,
            bubblesManager: Ti.a_2<OverlayButtonController>,
            analytics: Ti.a_2<PermissionAnalytics>,
            locationAccess: Ti.a_2<LocationAccess>,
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
