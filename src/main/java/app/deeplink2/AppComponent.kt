package app.deeplink2

import android.app.Activity
import android.content.Intent

/**
 * What the deep-link router asks of the app component: the navigators of the screens that a
 * screen code or a link opens.
 */
interface AppComponent {
    fun resultScreenNavigator(): ScreenClass
    fun autoReviewsNavigator(): EntryScreen
    fun premiumNavigator(): PremiumScreen
    fun citiesMapsNavigator(): CitiesMapsScreen
    fun webViewLauncher(): WebScreen

    /** A screen whose result the caller awaits, known by its activity class. */
    interface ScreenClass {
        fun activityClass(): Class<*>
    }

    interface EntryScreen : ScreenClass {
        fun getEntryPointIntent(activity: Activity): Intent
    }

    interface PremiumScreen {
        fun open(activity: Activity, source: String)
    }

    interface CitiesMapsScreen {
        fun open(activity: Activity)
    }

    interface WebScreen {
        fun open(activity: Activity, url: String, title: String?)
    }
}
