/*
 * Turns a deeplink Uri into the activity class to open, choosing it mainly by the "action" query
 * parameter and a few extra parameters. It also has helpers that check the scheme against the
 * configured package names, spot the openLink action, and flag actions that count as unhandled.
 * Most targets come from the injected feature objects, and the rest are fixed handler or activity
 * classes.
 */
package app.deeplink

import android.net.Uri
import app.config.AppConfig
import app.entrypoint.EntryPointTarget
import app.profile.ProfileFeature
import sound.PreferencesFeature
import app.support.FeedbackFeature
import app.support.SupportFeature
import app.replenish.ReplenishFeature
import app.announcements.AnnouncementsFeature
import app.sharedintercity.SharedIntercityFeature
import calsavo.CalsavoFeature
import app.network2.ZonesGroupsFeature
import app.addresssearch.WaypointNavigator
import cancelorder.CancelOrderFeature
import app.complete_order.CompleteOrderFeature
import sydevel.NotificationsFeature
import app.talmedor.TalmeDorFeature
import com.quararo.deeplink.HostHandler
import com.quararo.deeplink.LogoutDeeplinkHandler
import com.quararo.deeplink.SystemSettingDeeplinkHandler
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.ui.activities.MainActivity

class DeeplinkRouter(
    private val configurationApk: AppConfig,
    private val photoReviewFeature: EntryPointTarget,
    private val profileFeature: ProfileFeature,
    private val preferencesFeature: PreferencesFeature,
    private val feedbackFeature: FeedbackFeature,
    private val supportFeature: SupportFeature,
    private val replenishFeature: ReplenishFeature,
    private val announcementsFeature: AnnouncementsFeature,
    private val sharedIntercityFeature: SharedIntercityFeature,
    private val calsavoFeature: CalsavoFeature,
    private val zonesGroupsFeature: ZonesGroupsFeature,
    private val addressSearchFeature: WaypointNavigator,
    private val cancelOrderFeature: CancelOrderFeature,
    private val completeOrderFeature: CompleteOrderFeature,
    private val notificationsFeature: NotificationsFeature,
    private val talmeDorFeature: TalmeDorFeature
) {

    /**
     * Order matters. A photoreview parameter is checked by name only, so even an empty one wins
     * over logout=1. For example, ?action=profile&photoreview&logout=1 resolves to the photo
     * review class.
     */
    private fun resolveProfileClass(uri: Uri) =
        when {
            uri.queryParameterNames.contains("photoreview") -> photoReviewFeature.activityClass
            ("1" == uri.getQueryParameter("logout")) -> LogoutDeeplinkHandler::class.java
            else -> profileFeature.activityClass
        }

    /**
     * A null Uri gives false. Otherwise the scheme must equal one of the package names exactly.
     */
    fun isKnownScheme(uri: Uri?) = uri != null && configurationApk.packageNames.contains(uri.scheme)
    /**
     * The safe call makes a null Uri compare null with "openLink", which gives false.
     */
    fun isOpenLinkAction(uri: Uri?) = "openLink" == uri?.getQueryParameter("action")

    /**
     * Returns false only for addhost, systemSettings, and profile with logout=1. A missing action
     * is null and falls to else, so it counts as unhandled. For example, action=profile&logout=0
     * gives true.
     */
    fun isUnhandledAction(uri: Uri) =
        when (uri.getQueryParameter("action")) {
            "addhost" -> false
            "systemSettings" -> false
            "profile" -> "1" != uri.getQueryParameter("logout")
            else -> true
        }

    /**
     * A missing or unrecognised action falls back to MainActivity, and calsavo without
     * type=register does too.
     */
    fun resolveTargetActivity(uri: Uri): Class<*> =
        when (uri.getQueryParameter("action")) {
            "support" -> supportFeature.getActivityClass()
            "profile" -> resolveProfileClass(uri)
            "addfund" -> replenishFeature.getActivityClass()
            "systemSettings" -> SystemSettingDeeplinkHandler::class.java
            "openactiveorder" -> MainActivity::class.java
            "addhost" -> HostHandler::class.java
            "openorder" -> OrderDetailActivity::class.java
            "opencancelorder" -> cancelOrderFeature.getActivityClass()
            "opencompletion" -> completeOrderFeature.getActivityClass()
            "openannouncement" -> announcementsFeature.activityClass
            "notifications" -> notificationsFeature.activityClass()
            "createintercityorder", "openintercityorder", "openintercityorders" -> sharedIntercityFeature.getActivityClass()
            "calsavo" -> if ("register" == uri.getQueryParameter("type")) calsavoFeature.activateCalsavoActivityClass() else MainActivity::class.java
            "premiumkaspro" -> calsavoFeature.premiumActivityClass()
            "params" -> preferencesFeature.activityClass
            "feedback" -> feedbackFeature.getActivityClass()
            "obdaria" -> zonesGroupsFeature.activityClass
            "editaddress" -> addressSearchFeature.targetClass
            "buyshifts" -> talmeDorFeature.getActivityClass()
            else -> MainActivity::class.java
        }
}
