package app.deeplink2

import android.app.Activity
import android.content.Intent
import com.quararo.web.WebViewLauncher

/**
 * What the deep-link router asks of the app component: the navigators of the screens that a
 * screen code or a link opens.
 */
interface AppComponent {
    fun resultScreenNavigator(): ScreenClass
    fun autoReviewsNavigator(): EntryScreen
    fun premiumNavigator(): PremiumScreen
    fun citiesMapsNavigator(): CitiesMapsScreen
    fun webViewLauncher(): WebViewLauncher

    /** A screen whose result the caller awaits, known by its activity class. */
    fun interface ScreenClass {
        fun activityClass(): Class<*>
    }

    interface EntryScreen : ScreenClass {
        fun getEntryPointIntent(activity: Activity): Intent
    }

    fun interface PremiumScreen {
        fun open(activity: Activity, source: String)
    }

    fun interface CitiesMapsScreen {
        fun open(activity: Activity)
    }
}

/** The in-app browser opened with the launcher's defaults: in the same task, in the internal browser. */
fun WebViewLauncher.open(activity: Activity, url: String, title: String?) = open(activity, url, title, false, true)
