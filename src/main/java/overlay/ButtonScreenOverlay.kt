/*
 * While a screen is started, shows its content as a window over a floating button, with back
 * presses sent to the screen. ON_START pauses the button, inflates the screen into
 * contentContainer and posts adding the window. ON_STOP tears the view down, restores default back
 * handling and posts resuming the button. screenShown links the two, so the window is removed only
 * if the posted show actually ran.
 */
package overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.LayoutInflater
import app.badge.BadgeActionView
import app.badge.LayoutComponent
import app.widget.BackPressFrameLayout
import overlay.window.OverlayViewManager

class ButtonScreenOverlay(
    private val windowManager: OverlayViewManager,
    private val buttonsContainer: BackPressFrameLayout,
    private val button: BadgeActionView,
    private val screen: LayoutComponent
) : LifecycleObserver {

    private val contentContainer = BackPressFrameLayout(buttonsContainer.context)
    private val dismissRunnable = Runnable { dismissButton() }
    private val showRunnable = Runnable { showScreen() }
    private var screenShown = false

    private fun dismissButton() {
        button.resume()
    }

    private fun showScreen() {
        windowManager.addView(contentContainer, -1, -1, true)
        screenShown = true
        // The buttons container becomes interactive only once the content window is in place;
        // ON_STOP reverses this.
        windowManager.makeInteractive(buttonsContainer)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        screen.attachBaseContext(buttonsContainer.context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Detaches from the screen's lifecycle so no later events reach this object.
        screen.lifecycle.removeObserver(this)
        // A dismiss that is still pending is dropped, so resume is never called on a button after
        // destroy.
        buttonsContainer.removeCallbacks(dismissRunnable)
        button.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        button.pause()
        val inflater = LayoutInflater.from(screen.context)
        val contentView = screen.inflateView(inflater, contentContainer)
        screen.onViewCreated(contentView)
        // Back presses on the buttons container now go to the screen until ON_STOP restores the
        // default.
        buttonsContainer.dispatchBackPressed = screen::dispatchBackPressed
        contentContainer.addView(contentView)
        // Adding the window is deferred to a later main-loop pass; a stop before then cancels it
        // at the removeCallbacks in onStop.
        buttonsContainer.post(showRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        screen.onDestroyView()
        buttonsContainer.removeCallbacks(showRunnable)
        // A stop before the posted show leaves no window to remove.
        if (screenShown) windowManager.removeView(contentContainer)
        screenShown = false
        contentContainer.removeAllViews()
        windowManager.makeNonInteractive(buttonsContainer)
        buttonsContainer.dispatchBackPressed = BackPressFrameLayout.defaultDispatchBackPressed
        // Resuming the button is also posted, after the window and interactivity were undone
        // above.
        buttonsContainer.post(dismissRunnable)
    }
}
