/*
 * Opens screens under DriverApp with a logged-in driver and checks that each one stays open with
 * its content shown, and for some, that an expected text appears. The other tests check where a
 * restart intent resolves, the pixels of the back icon and of the bottom tabs, a set option's
 * round trip from the server's items to the result extra, and the assigned-order overlay windows.
 * Each screen starts from a set-up FragmentActivity host. The intent the host was asked to start
 * is read from Robolectric's shadow, and that activity class is then built and set up with that
 * same intent. Every test calls session.login() first, except the restart test.
 */
package com.priravik.driver.screens

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeActionView
import app.deeplink2.DeeplinkRouter
import app.delivery.OrderInfo
import app.di.menu.AppComponentContract
import app.di11.ComponentLookup
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.navigation3.DriverInfoNavigator
import app.navigation3.LoginNavigator
import app.navigation3.OrderChatNavigator
import app.navigation3.PermissionsWizardNavigator
import app.resources.DrawableIds
import app.widget.BackPressFrameLayout
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.feature.order.assign.AssignOrderFragment
import com.priravik.driver.feature.order.view.PriceInfoView
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.remote.dto.order.OrderFullInfo
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity
import com.quararo.chat_list.MessageSendPositionActivity
import com.quararo.login.StartActivity
import com.quararo.order_options_edit.qr_scanner.BarcodeScannerActivity
import com.quararo.zones_groups.groups.GroupListItem
import com.quararo.zones_groups.orderlist.OrderListActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nortalin.PermissionsWizardDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The screens the manifest lacked, the launcher's filter and the placeholder art, under
 * DriverApp with a driver logged in: each screen opens with the intent its navigator starts.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ManifestScreensTest {

    /**
     * The rule supplies the backend, login, settle, the server and the screens list that every
     * test here draws on.
     */
    @get:Rule
    val session = LoggedInDriver()

    /**
     * A getter, so each use reads Robolectric's current application instead of one captured when
     * the test class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The activity that [start] starts from a plain host, opened with that intent. */
    private fun opened(start: (Activity) -> Unit): Activity {
        // The host goes through setup() so that it is a started, resumed activity when the start
        // callback runs on it. It only receives that call and is never asserted on.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        // nextStartedActivity returns the latest intent the host asked to start; Robolectric does
        // not launch it itself. If start launched nothing, this is null and the next line throws.
        val intent = shadowOf(host).nextStartedActivity
        // The class comes from the intent's explicit component, so an intent without one fails at
        // the !!. The controller is added to session.screens before the activity is returned.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { session.screens += it }.get()
    }

    /**
     * Collects, depth first, the text of each TextView that is shown, so hidden labels are
     * skipped. For example, a shown "Social media" title beside a gone subtitle yields ["Social
     * media"].
     */
    private fun View.texts(): List<String> = (if (this is TextView && isShown) listOf(text.toString()) else emptyList()) +
        ((this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList() ?: emptyList())

    /** The screen that [start] opens stays open, its content shown (and [text] among it). */
    private fun assertOpens(text: String? = null, start: (Activity) -> Unit) {
        val screen = opened(start)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        // The settle condition: the content frame's first child is shown and, when text is given,
        // some shown text contains it as a substring, so "History" also matches a longer title.
        session.settle { content.getChildAt(0)?.isShown == true && (text == null || content.texts().any { text in it }) }
        // A screen that called finish during creation or while settling fails here even though its
        // content appeared.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun thePermissionsWizardOpensAfterLogin() {
        session.login()
        // The wizard navigator is handed an intent built by LoginNavigator; the screen opened is
        // whatever the host was then asked to start.
        val wizard = opened { PermissionsWizardNavigator().openPermissionsWizard(it, LoginNavigator().createLoginIntent(it, null)) }
        val step = wizard.findViewById<android.view.ViewGroup>(R.id.stepContent)
        // At least one child in stepContent means a step was placed there by setup.
        assertTrue(step.childCount > 0)
        assertEquals("Skip", wizard.findViewById<TextView>(R.id.bSkip).text.toString())
        assertFalse(wizard.isFinishing)
    }

    @Test
    fun theProfileOpensWithItsTitleAndGoesBack() {
        session.login()
        val profile = opened { DriverInfoNavigator().openDriverInfo(it) }
        val toolbar = profile.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Profile", toolbar.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // No looper idling follows the click, so finish must happen inside the click for
        // isFinishing to be true on the next line.
        toolbar.findViewById<android.view.View>(R.id.toolbar_back).performClick()
        assertTrue(profile.isFinishing)
    }

    @Test
    fun aRestartOpensTheLauncher() {
        DeeplinkRouter.restartApp(app)
        // Read from the application's shadow, because restartApp is given the application rather
        // than an activity.
        val restart = shadowOf(app).nextStartedActivity
        // MATCH_DEFAULT_ONLY only matches activities whose filter includes the DEFAULT category,
        // as startActivity does for implicit intents; the result must be StartActivity.
        val resolved = app.packageManager.resolveActivity(restart, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(StartActivity::class.java.name, resolved!!.activityInfo.name)
    }

    /**
     * NATIVE graphics makes drawables render into real bitmap pixels, which the alpha checks below
     * sample.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBackIconAndTheMainTabsShowTheirShapes() {
        session.login()
        val profile = opened { DriverInfoNavigator().openDriverInfo(it) }
        // Rendered at 24×24, the pixel at (1,1) must be fully transparent and the centre (12,12)
        // fully opaque, so an empty icon or a solid square both fail.
        val back = profile.findViewById<Toolbar>(R.id.toolbar).navigationIcon!!.toBitmap(24, 24)
        assertEquals(0, Color.alpha(back.getPixel(1, 1)))
        assertEquals(255, Color.alpha(back.getPixel(12, 12)))
        // activity_main is inflated with no parent, only to read its bottom navigation menu; no
        // main screen is started.
        val tabs = profile.layoutInflater.inflate(R.layout.activity_main, null).findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        val shapes = tabs.menu.children.map { it.icon!!.toBitmap(24, 24) }.toList()
        assertEquals(5, shapes.size)
        assertTrue(shapes.all { Color.alpha(it.getPixel(12, 12)) == 255 })
        // Row y=5 of each icon becomes a list of 24 alpha values. Five distinct lists mean no two
        // tabs share that row, so two identical icons would give 4 and fail.
        assertEquals(5, shapes.map { shape -> (0 until 24).map { x -> Color.alpha(shape.getPixel(x, 5)) } }.distinct().size)
    }

    @Test
    fun theSocialPages() {
        session.login()
        // The feature is reached through AppComponentContract looked up on the application, not
        // through a navigator class.
        assertOpens("Social media") { ComponentLookup.getComponent<AppComponentContract>(app).getSocialPagesFeature().openSocialPages(it) }
    }

    @Test
    fun thePositionScreens() {
        session.login()
        // The screen opened for address "p-1" must show a text containing "History".
        assertOpens("History") { OrderChatNavigator().onAddressAction(it, "p-1") }
        // The callsign "101" passed in is expected back inside the screen's text.
        assertOpens("Position of 101") { MessageSendPositionActivity.start(it, "101", 55.0, 37.0) }
    }

    @Test
    fun theQrScanner() {
        session.login()
        // No text is given, so only a shown content child and a screen that is not finishing are
        // required.
        assertOpens { BarcodeScannerActivity.start(it) }
    }

    @Test
    fun theOptionItemsAndAZonesOrderList() {
        session.login()
        val option = FilterOption("colour", "Colour", null, null, null, false, null, null, null, true, FilterOption.Type.Set)
        // Only the option's display name "Colour" is looked for on the screen.
        assertOpens("Colour") { SelectOptionItemsActivity.start(it, option) }
        val zone = OrderGroup.Item(OrderGroup.ItemKey("z-7"), "center", "Center", 4, 9, OrderInfo.Markers("#FF0000", null), true)
        // The zone item is wrapped as a ZONES group item; its name "Center" must be shown on the
        // order list.
        assertOpens("Center") { OrderListActivity.open(it, GroupListItem.OrderItem(GroupType.ZONES, zone)) }
    }

    @Test
    fun aSetOptionListsTheServersItemsAndReturnsTheOneTicked() {
        session.login()
        // linkedMapOf keeps insertion order, and the rows are compared in that same order, so
        // "Airport" (key "a") is row 0 and "Center" (key "b") is row 1.
        session.backend.autoAssign.sources["zones"] = linkedMapOf("a" to "Airport", "b" to "Center")
        val option = FilterOption("zones", "Zones", null, null, "zones", false, null, null, null, true, FilterOption.Type.Set)
        val screen = opened { SelectOptionItemsActivity.start(it, option) }
        val list = screen.findViewById<RecyclerView>(R.id.optionsList)
        // Rows are the RecyclerView's attached children; the settle below requires both titles, so
        // both rows must be attached.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        session.settle { rows().map { it.findViewById<TextView>(R.id.tvTitle).text.toString() } == listOf("Airport", "Center") }
        val apply = screen.findViewById<View>(R.id.applyButton)
        // Apply starts disabled, before anything is ticked.
        assertFalse(apply.isEnabled)
        // Ticking row 1 selects "Center", whose key is "b".
        rows()[1].performClick()
        session.settle { apply.isEnabled && rows()[1].findViewById<View>(R.id.ivIsChecked).isShown }
        // Airport's tick stays hidden while Center's is shown.
        assertFalse(rows()[0].findViewById<View>(R.id.ivIsChecked).isShown)
        apply.performClick()
        session.settle { screen.isFinishing }
        // The result holds the server key "b", not the label "Center".
        assertEquals("b", shadowOf(screen).resultIntent.getStringExtra("selected_ids"))
    }

    @Test
    fun theAssignedOrderBubbleAndItsWindowShowOnTheAppsContext() {
        val driver = session.login()
        session.backend.addOrder(5, "city", 300.0)
        session.backend.assignOrder(5, driver)
        var order: OrderFullInfo? = null
        // MainScope runs on the main dispatcher, so observeOrder(5).first() only completes on the
        // main looper; order != null is the settle condition.
        MainScope().launch { order = ComponentLookup.getComponent<ControlsComponent>(app).intercityOrderInteractor().observeOrder(5).first() }
        session.settle { order != null }
        // The fragment is constructed directly with the fetched order and is never added to an
        // activity.
        val screen = AssignOrderFragment(order!!)
        // The overlay controller comes from the PermissionsWizardDependencies component and is
        // given the badge and the fragment.
        ComponentLookup.getComponent<PermissionsWizardDependencies>(app).overlayButtonController()
            .show(BadgeActionView(DrawableIds.assignedOrderIcon), screen)
        // Robolectric's shadow of the app's WindowManager lists each view added as a window. This
        // is where the overlay lands, outside any activity.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        // Expected: exactly one BackPressFrameLayout window, whose first child is the bubble, plus
        // at least one other window, which is the one clicked.
        session.settle { windows.views.any { it !is BackPressFrameLayout } }
        val bubble = windows.views.filterIsInstance<BackPressFrameLayout>().single().getChildAt(0)
        assertTrue(bubble.isShown)
        // single throws unless exactly one window is not a BackPressFrameLayout.
        windows.views.single { it !is BackPressFrameLayout }.performClick()
        // The window's order sheet, its price block among it, is built on the app's context and shows.
        session.settle { windows.views.any { it.findViewById<PriceInfoView>(R.id.vPrice)?.isShown == true } }
        // destroy is called on the fragment itself; the last condition is that every overlay
        // window has been removed.
        screen.destroy()
        session.settle { windows.views.isEmpty() }
    }
}
