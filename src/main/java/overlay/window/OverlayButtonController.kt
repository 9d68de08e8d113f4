package overlay.window

import android.content.Context
import app.badge.BadgeActionView
import app.badge.LayoutComponent
import app.memory.ParameterRepository
import app.widget.BackPressFrameLayout
import overlay.ButtonScreenOverlay
import overlay.DraggableButtonOverlay
import overlay.OverlayVisibilityObserver

/**
 * The app's buttons above other apps ("bubbles"): each shown button sits in one shared overlay
 * container, can be dragged, and opens its screen in an overlay window when tapped. Closing the
 * screen for good removes its button.
 */
class OverlayButtonController(
    context: Context,
    private val getSystemParameter: ParameterRepository
) {
    private val appContext = context.applicationContext
    private val windowManager = OverlayViewManager(appContext)
    private val container by lazy { BackPressFrameLayout(appContext) }
    private val visibilityObserver by lazy { OverlayVisibilityObserver(windowManager, container) }

    /** The overlay flow is on for the base when its "bubbles" system parameter is "1". */
    suspend fun awaitFeatureEnabled(): Boolean = getSystemParameter.getParameter("bubbles")?.value == "1"

    fun show(button: BadgeActionView, screen: LayoutComponent) {
        visibilityObserver.observeButton(button)
        button.lifecycle.addObserver(DraggableButtonOverlay(windowManager, container, button))
        screen.lifecycle.addObserver(ButtonScreenOverlay(windowManager, container, button, screen))
        button.onClick = { screen.resume() }
        button.resume()
    }
}
