package app.main

import javax.inject.Provider
import analytics.EventTracker
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import app.analytics.orders.MessageDialog
import app.complete_order.CompleteOrderFeature
import app.deeplink.DeeplinkFeature
import app.editroute.EditRouteFeature
import app.hooks.ActivityCallbacks
import app.notifications2.BooleanFlagStore
import app.onboarding2.OnboardingWizardFeature
import app.orders.events.ExitTracker
import app.provider2.OnboardingsAutoQuery
import app.systemnotification.NotificationStatusChecker
import app.timer2.DismissibleTimerState
import app.timer2.ItemsHolder
import autoassign.AutoAssignFiltersFeature
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.R
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.ui.activities.MainActivity.NavTarget
import com.quararo.menu.MenuActionHandler
import com.quararo.web.WebViewLauncher
import inappupdate.InAppUpdateSnackStateRepository
import permission.flow.PermissionAnalytics

/**
 * The main screen's frame: a bottom bar with the five tabs of NavTarget over one container that
 * holds a fragment per tab. MainActivity decides when the tabs may show (after its permission
 * checks, through proceedToMain) and reacts to the tab changes. The fields are set by
 * ScreenInjector before onCreate.
 */
abstract class MainNavActivity : BaseActivity() {

    lateinit var completeOrderActionViewModelProvider: Provider<*>
    lateinit var navBarViewModelProvider: Provider<*>
    lateinit var logoutHolderProvider: Provider<*>
    lateinit var onboardingMainViewModelProvider: Provider<*>
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature
    lateinit var completeOrderFeature: CompleteOrderFeature
    lateinit var onboardingWizardFeature: OnboardingWizardFeature
    lateinit var editRouteFeature: EditRouteFeature
    lateinit var shownOnboardingRepository: BooleanFlagStore
    lateinit var availableOnboardingsRepository: ItemsHolder
    lateinit var getOnboardingsAuto: OnboardingsAutoQuery
    lateinit var webFeature: WebViewLauncher
    lateinit var deeplinkFeature: DeeplinkFeature
    lateinit var autoAssignCanShowTimerRepository: DismissibleTimerState
    lateinit var appExitDialogAnalytics: ExitTracker
    lateinit var menuFeature: MenuActionHandler
    lateinit var systemNotificationManager: NotificationStatusChecker
    lateinit var pushesNotificationManager: PushNotificationBuilder
    lateinit var permissionAnalytics: PermissionAnalytics
    lateinit var systemNotificationsFeatureProvider: Provider<*>
    lateinit var viewModelProvider: Provider<*>
    lateinit var analytics: EventTracker
    lateinit var inAppUpdateManager: ActivityCallbacks
    lateinit var inAppUpdateSnackStateRepository: InAppUpdateSnackStateRepository

    /** Set when the permission checks have passed; the tabs then show as soon as they can. */
    @JvmField
    protected var pendingProceed = false

    /** False when the frame's layout could not be set, so the screen has nothing to show. */
    @JvmField
    protected var isAppReady = false

    /** True once proceedToMain ran: the tabs are shown and later permission results change nothing. */
    @JvmField
    protected var isStarted = false

    private val mainViewModel: MainViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }

    private var navigation: BottomNavigationView? = null

    /** The tab the start screen resolves to; GROUPS until MainViewModel has resolved it. */
    private var startTab = NavTarget.GROUPS

    private var currentTab: NavTarget? = null

    private var navHostReady = false

    /** Called after a tab's fragment is shown, whether the driver or the code picked it. */
    abstract fun onTabSelected(navTarget: NavTarget)

    /** Called once, when the first tab is shown. */
    abstract fun onNavHostReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }
        isAppReady = setContentLayoutWithWidget(R.layout.activity_main, false)
        if (!isAppReady) {
            return
        }
        val bar = findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        navigation = bar
        bar.setOnItemSelectedListener { item ->
            // Tabs are only shown once proceedToMain ran; before that a tap changes nothing.
            if (isStarted) {
                showTab(NavTarget.fromId(item.itemId))
            }
            isStarted
        }
        mainViewModel.tabEnabled.observe(this) { id -> startTab = NavTarget.fromId(id) }
        mainViewModel.progress.observe(this) { visible -> setProgressVisible(visible) }
        mainViewModel.fetching.observe(this) { fetched ->
            if (fetched && isStarted && !navHostReady) {
                openStartTab()
            }
        }
        // The current order went away: back to the order list.
        mainViewModel.ordersLive.observe(this) { selectTab(NavTarget.GROUPS) }
        mainViewModel.chatLive.observe(this) { selectTab(NavTarget.OTHER) }
        // An order was taken and is to be shown (the router's Shown choice): its tab.
        mainViewModel.menuLive.observe(this) { selectTab(NavTarget.INFO) }
        // The order tab was asked for without an order.
        mainViewModel.navigateLive.observe(this) { selectDefaultTab() }
    }

    /**
     * Shows the tabs. The first one opens when MainViewModel has resolved the start screen; if it
     * already has, at once.
     */
    protected fun proceedToMain() {
        pendingProceed = false
        isStarted = true
        if (mainViewModel.fetching.value == true && !navHostReady) {
            openStartTab()
        }
    }

    private fun openStartTab() {
        navHostReady = true
        selectTab(startTab)
        onNavHostReady()
    }

    /**
     * Elsewhere this reopens the main screen on the order in hand; here, where the main screen is
     * open already, it switches to the order's tab.
     */
    override fun restartApp() {
        selectTab(NavTarget.INFO)
    }

    /** Selects the tab the start screen resolved to. */
    fun selectDefaultTab() {
        selectTab(startTab)
    }

    /** Selects a tab in the bar, which shows its fragment. */
    fun selectTab(navTarget: NavTarget) {
        if (!isStarted) {
            return
        }
        val bar = navigation
        if (bar == null || bar.selectedItemId == navTarget.labelRes && currentTab == navTarget) {
            return
        }
        bar.selectedItemId = navTarget.labelRes
        if (currentTab != navTarget) {
            showTab(navTarget)
        }
    }

    private fun showTab(navTarget: NavTarget) {
        val previous = currentTab
        if (previous == navTarget) {
            return
        }
        mainViewModel.switchTab(previous?.labelRes ?: navTarget.labelRes, navTarget.labelRes)
        currentTab = navTarget
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction()
        // Tabs once opened are kept detached, so each keeps its state while another is shown.
        previous?.let { fragments.findFragmentByTag(it.name) }?.let { transaction.detach(it) }
        val existing = fragments.findFragmentByTag(navTarget.name)
        if (existing != null) {
            transaction.attach(existing)
        } else {
            transaction.add(R.id.main_tab_container, createTabFragment(navTarget), navTarget.name)
        }
        transaction.commitNowAllowingStateLoss()
        onTabSelected(navTarget)
    }

    // The chat tab's channel list opens a chat through its navigation graph, so that tab is a
    // navigation host over the graph, whose start is the list.
    private fun createTabFragment(navTarget: NavTarget): Fragment =
        if (navTarget == NavTarget.OTHER) NavHostFragment.create(R.xml.chat_graph)
        else supportFragmentManager.fragmentFactory.instantiate(classLoader, TAB_FRAGMENTS.getValue(navTarget))

    /** Shown when the frame could not be set up: the driver can only close the screen. */
    fun showInitError() {
        MessageDialog.Builder(this)
            .setMessageRes(R.string.main_init_error)
            .setPositiveTextRes(R.string.main_close_action)
            .setPositiveCallback { finish() }
            .showNonCancelable()
    }

    /**
     * Tells the driver that the app must be updated; the button starts the in-app update check,
     * which opens the store's update flow when an update is available.
     */
    fun showUpdateDialog(message: String?) {
        MessageDialog.Builder(this)
            .setMessage(message ?: getString(R.string.main_update_required))
            .setPositiveTextRes(R.string.main_update_action)
            .setPositiveCallback { inAppUpdateManager.detachActivity(this) }
            .showNonCancelable()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes back inside the tab's navigation host first (a chat to its channel list), then
        // leads to the start tab, and from there asks before leaving the app.
        val host = currentTab?.let { supportFragmentManager.findFragmentByTag(it.name) } as? NavHostFragment
        if (host?.navController?.previousBackStackEntry != null && host.navController.popBackStack()) {
            return
        }
        if (isStarted && currentTab != null && currentTab != startTab) {
            selectTab(startTab)
            return
        }
        appExitDialogAnalytics.logExit()
        showExitConfirm()
    }

    companion object {
        /** The fragment of each tab, by class name as a navigation graph names them. */
        private val TAB_FRAGMENTS = mapOf(
            NavTarget.INFO to "com.priravik.driver.feature.order.CurrentOrderFragment",
            NavTarget.NAVIGATOR to "com.priravik.driver.feature.main.NavigatorFragment",
            NavTarget.GROUPS to "com.quararo.zones_groups.groups.OrderGroupsFragment",
            NavTarget.OTHER to "com.quararo.chat_list.channel.ChannelListFragment",
            NavTarget.MENU to "com.quararo.menu.MenuFragment",
        )
    }
}
