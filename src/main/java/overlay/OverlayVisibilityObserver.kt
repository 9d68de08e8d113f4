/*
 * Keeps the shared container in an overlay window while at least one observed button exists
 * between its ON_CREATE and ON_DESTROY. visibleCount counts those buttons; the window is added on
 * the step from 0 to 1 and removed on the step from 1 to 0.
 */
package overlay

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.badge.BadgeActionView
import overlay.window.OverlayViewManager

class OverlayVisibilityObserver(
    private val windowManager: OverlayViewManager,
    private val container: ViewGroup
) : LifecycleObserver {

    private var visibleCount: Int = 0

    private fun showOverlay() {
        windowManager.addView(container, -1, -1, false)
    }

    private fun hideOverlay() {
        windowManager.removeView(container)
    }

    fun observeButton(button: BadgeActionView) {
        button.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                private fun onCreate() {
                    if (visibleCount == 0) {
                        showOverlay()
                    }
                    visibleCount += 1
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private fun onDestroy() {
                    visibleCount -= 1
                    // With two buttons, destroying the first leaves the count at 1, so the window
                    // stays until the second is destroyed.
                    if (visibleCount == 0) {
                        hideOverlay()
                    }
                }
            }
        )
    }
}
