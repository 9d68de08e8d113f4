/*
 * Checks that OverlayVisibilityObserver keeps one shared container window while any observed
 * BadgeActionView lives. Buttons are resumed and destroyed in turn, and the main looper is idled
 * so that posted window changes run. After each step the Robolectric window manager shadow is
 * asked how many times the container is attached.
 */
package overlay

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import app.badge.BadgeActionView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import overlay.window.OverlayViewManager

@RunWith(RobolectricTestRunner::class)
class OverlayVisibilityObserverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Counts by identity, so attaching the same container twice would give 2, which the assertions
     * rule out.
     */
    private fun windowsOf(container: FrameLayout): Int =
        Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.count { it === container }

    @Test
    fun theSharedContainerWindowStaysWhileAnyButtonLives() {
        val container = FrameLayout(context)
        val observer = OverlayVisibilityObserver(OverlayViewManager(context), container)
        val first = BadgeActionView(android.R.drawable.ic_menu_add)
        val second = BadgeActionView(android.R.drawable.ic_menu_call)
        observer.observeButton(first)
        observer.observeButton(second)

        first.resume()
        second.resume()
        ShadowLooper.idleMainLooper()
        assertEquals(1, windowsOf(container))

        // Destroying one of two buttons leaves the window in place; only destroying the last one
        // removes it.
        first.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(1, windowsOf(container))

        second.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(0, windowsOf(container))
    }
}
