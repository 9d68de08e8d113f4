/*
 * Answers yes-or-no questions about each push message, based on the screen most recently bound and
 * on whether the app is in the foreground. Screens register through bindActivity, bindFragment or
 * onActivityStarted into one process-wide companion field, which stays null until a binding
 * happens. pickHandler chooses a handler by message type. shouldShowNotification also requires
 * isDefaultInbox, while isSuppressed returns the handler result alone.
 */
package app.push2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.PriravikApplication as App
import app.AppState
import app.navigation12.Screen
import app.netinfo.DeviceApiCheck
import com.priravik.remote.dto.push.PushMessage

class PushNotificationFilter {

    companion object {
        // Screen bound to a lifecycle that has not been destroyed yet
        private var currentScreen: Screen? = null

        @JvmStatic
        fun bindActivity(activity: AppCompatActivity, screen: Screen) = observe(activity.lifecycle, screen)

        @JvmStatic
        fun bindFragment(fragment: Fragment, screen: Screen) = observe(fragment.lifecycle, screen)

        // A screen that comes to the front again (onStart) is the current screen once more.
        @JvmStatic
        fun onActivityStarted(activity: AppCompatActivity, screen: Screen) = bindActivity(activity, screen)

        /**
         * The latest binding wins. On destroy the observer removes itself and clears currentScreen
         * only if it still equals this screen, so destroying an older screen does not erase a
         * newer one.
         */
        private fun observe(lifecycle: Lifecycle, screen: Screen) {
            currentScreen = screen
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    if (currentScreen == screen) {
                        currentScreen = null
                    }
                }
            })
        }
    }

    /**
     * Read on every access, so it reflects the current foreground state.
     */
    private val isFeatureEnabled: Boolean
        get() {
            return App.isAppInForeground()
        }

    interface Handler2 {
        suspend fun process(message: PushMessage): Boolean
    }

    private inner class DefaultInboxHandler : Handler2 {

        override suspend fun process(message: PushMessage): Boolean {
            if (currentScreen is Screen.Profile) return true
            if (currentScreen is Screen.Logout && isFeatureEnabled) return true
            return false
        }
    }

    private inner class PhotoReviewHandler : Handler2 {
        override suspend fun process(message: PushMessage): Boolean {
            return currentScreen is Screen.PhotoReviewList
                    || currentScreen is Screen.Notifications
                    || currentScreen is Screen.Map2
        }
    }

    private inner class OfferHandler : Handler2 {

        private val isMissionIdle: Boolean
            get() = AppState.paymentNote in listOf("MISSION_DO", "EMPTY", "PAUSED")

        private val canShowOffer: Boolean
            get() {
                val inScreen = currentScreen is Screen.PhotoReviewList ||
                        currentScreen is Screen.Notifications || currentScreen is Screen.Map2

                // When paymentNote is outside the three idle values, this is true whatever the
                // screen or foreground state.
                return (isFeatureEnabled && inScreen) || !isMissionIdle
            }

        private val canShowInApp: Boolean
            get() {
                val inScreen = currentScreen is Screen.History ||
                        currentScreen is Screen.Wallet || currentScreen is Screen.PhotoReviewList ||
                        currentScreen is Screen.Notifications || currentScreen is Screen.Map2 ||
                        currentScreen is Screen.InternalBrowser

                return (isFeatureEnabled && inScreen) || !isMissionIdle
            }

        /**
         * Profile and OrdersRecommendation answer true first. Otherwise DeviceApiCheck.check()
         * chooses between canShowInApp, which also accepts History, Wallet and InternalBrowser,
         * and canShowOffer.
         */
        override suspend fun process(message: PushMessage): Boolean {
            if (currentScreen is Screen.Profile) return true
            if (currentScreen is Screen.OrdersRecommendation) return true
            if (DeviceApiCheck.check()) {
                return canShowInApp
            } else {
                return canShowOffer
            }
        }
    }

    private inner class OrderScreenHandler : Handler2 {

        /**
         * For CLI_CHAT the key is the order id prefixed with a minus, so 42 becomes "-42"; OPER_1
         * uses the order id as is.
         */
        private fun getOrderKey(message: PushMessage) = when (message.type) {
            "CLI_CHAT" -> "-${message.orderId}"
            else -> message.orderId
        }

        override suspend fun process(message: PushMessage): Boolean {
            // Copied into a local so the smart cast to Screen.Chat applies, since the mutable
            // companion var cannot be smart cast.
            val screen = currentScreen
            if (screen is Screen.Profile) return true
            if (screen is Screen.Chat && screen.id == getOrderKey(message)) {
                return isFeatureEnabled
            }
            return false
        }
    }

    suspend fun shouldShowNotification(message: PushMessage): Boolean {
        val handler = pickHandler(message) ?: return false
        // A message routed to DefaultInboxHandler has isDefaultInbox false, so this returns false
        // for it whatever the handler returns.
        return handler.process(message) && message.isDefaultInbox
    }

    /**
     * Type checks come before isDefaultInbox, so a default-inbox message of any other type gets no
     * handler and both public checks return false.
     */
    private fun pickHandler(message: PushMessage): Handler2? = when {
        isOfferType(message) -> OfferHandler()
        isChatType(message) -> OrderScreenHandler()
        isPhotoReviewType(message) -> PhotoReviewHandler()
        !message.isDefaultInbox -> DefaultInboxHandler()
        else -> null
    }

    private fun isChatType(message: PushMessage) = message.type in listOf("CLI_CHAT", "OPER_1")
    private fun isOfferType(message: PushMessage) = message.type == "OFFER"
    private fun isPhotoReviewType(message: PushMessage) = message.type == "_PHOTO_REVIEW"

    suspend fun isSuppressed(message: PushMessage): Boolean = pickHandler(message)?.process(message) ?: false
}
