/*
 * Shows an order bubble through OverlayButtonController and follows the windows it adds, as seen
 * by the Robolectric window manager shadow. The bubble's container is a BackPressFrameLayout, and
 * the tap target is the one other window. Tapping it adds the screen's window, whose
 * LayoutComponent is inflated from a platform list-item layout. The parameter repository answers
 * "1" only for the bubbles key, so that setting is on. Destroying or pausing the screen then
 * decides which windows remain.
 */
package overlay.window

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import app.badge.BadgeActionView
import app.badge.LayoutComponent
import app.di11.IgnoreController
import app.memory.ParameterRepository
import app.memory.SystemParameter
import app.widget.BackPressFrameLayout
import map.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl

/** An assigned order's bubble: the button shows above other apps, a tap opens its screen, closing the screen removes both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OverlayButtonControllerTest.HostApp::class)
class OverlayButtonControllerTest {

    /**
     * The component is the app itself. Its context wraps the app in a MaterialComponents theme, so
     * views inflated through it resolve against a Material theme.
     */
    class HostApp : Application(), IgnoreController, ContextProvider {
        override fun component(): Any = this
        override val context: Context
            get() = ContextThemeWrapper(this, com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }

    private class Screen : LayoutComponent(android.R.layout.simple_list_item_1, isKeepAlive = false)

    private val app: Context = RuntimeEnvironment.getApplication()
    private val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
    private val bubblesOn = object : ParameterRepository {
        /**
         * Every key other than bubbles reads "0".
         */
        override suspend fun getParameter(key: String) = SystemParameter(key, if (key == "bubbles") "1" else "0")
    }

    @Test
    fun aShownButtonOpensItsScreenWhenTappedAndClosingTheScreenRemovesBoth() {
        val controller = OverlayButtonController(app, bubblesOn)
        val button = BadgeActionView(android.R.drawable.ic_menu_add)
        val screen = Screen()

        controller.show(button, screen)
        ShadowLooper.idleMainLooper()
        assertEquals(1, windows.views.count { it is BackPressFrameLayout })
        // Exactly one window is not a BackPressFrameLayout, and single fails the test otherwise.
        val tapTarget = windows.views.single { it !is BackPressFrameLayout }

        tapTarget.performClick()
        ShadowLooper.idleMainLooper()
        // The screen's window is told apart from the button's container because it holds one child
        // that is not a FrameLayout.
        val screenWindow = windows.views.filterIsInstance<BackPressFrameLayout>().single { it.childCount == 1 && it.getChildAt(0) !is android.widget.FrameLayout }
        assertTrue(screenWindow.getChildAt(0).visibility == View.VISIBLE)

        screen.destroy()
        ShadowLooper.idleMainLooper()
        // Destroying the screen removes every window, the button's included.
        assertEquals(emptyList<View>(), windows.views)
    }

    @Test
    fun aScreenClosedAtOnceLeavesNoWindowOverTheOtherApps() {
        val controller = OverlayButtonController(app, bubblesOn)
        val button = BadgeActionView(android.R.drawable.ic_menu_add)
        val screen = Screen()
        controller.show(button, screen)
        ShadowLooper.idleMainLooper()

        windows.views.single { it !is BackPressFrameLayout }.performClick()
        // The tap and the pause both happen before the looper is idled, so their posted work runs
        // in the same pass.
        screen.pause()
        ShadowLooper.idleMainLooper()

        // Only the button's container and its tap target stay.
        assertEquals(1, windows.views.count { it is BackPressFrameLayout })
        // Two windows in all: the container and the tap target, with none left for the screen.
        assertEquals(2, windows.views.size)
    }
}
