/*
 * Shows a floating overlay button while the app is in the background for a signed-in user, and
 * hides it when the app comes back to the foreground. handleState adds a process lifecycle
 * observer, or removes it and hides the button when the previous session is expired or a guest
 * one. On each stop, the observer checks the use case, places the button at its saved or default
 * position, then follows driver status to set the button's filter-colour anchor. pendingJob is
 * shared so that onStart and logout can cancel this work.
 */
package app.launchbutton

import air.DriverStatusRepository
import air.FilterRepository
import android.app.UiModeManager
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.airplane.StateHandler
import app.auth.session.Session
import app.launch.ShowLaunchButtonUseCase
import app.preferences.PreferenceKey
import app.preferences.PreferenceStore
import app.ui.helpers.createNightModeContext
import app.ui.helpers.isDarkTheme
import app.ui.theme.TextStyles
import app.ui.widgets.dpToPx
import device.getScreenInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nortalin.hasOverlayPermission
import overlay.window.OverlayViewManager

class AppLaunchButtonController(
    private val context: Context,
    private val canShowAppLaunchButton: ShowLaunchButtonUseCase,
    private val preferencesStore: PreferenceStore,
    private val filtersRepository: FilterRepository,
    private val driverStatusRepository: DriverStatusRepository
) : StateHandler {

    private val windowHelper: OverlayViewManager = OverlayViewManager(context)
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Lazy, so night mode is checked only once, at first inflation; a later theme change does not
     * reach views inflated from it.
     */
    private val layoutInflater by lazy {
        // We need this to enable app themes in a manually inflated view
        val materialWrapper = ContextThemeWrapper(context.createNightModeContext(isNightMode()), TextStyles.appTheme)
        LayoutInflater.from(materialWrapper)
    }

    private val button by lazy {
        FloatingButton(
            windowHelper,
            layoutInflater
        )
    }

    /**
     * Holds the setup coroutine started in onStop, and later the status collector job that
     * replaces it; cancelling it stops whichever one is current.
     */
    private var pendingJob: Job? = null
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // Coming back to the foreground cancels any setup or status collection still running,
            // so the button cannot be shown or updated after it is hidden.
            pendingJob?.cancel()
            pendingJob = null
            button.hide()
        }

        override fun onStop(owner: LifecycleOwner) {
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                // Errors while preparing the button are ignored
                scope.launch(Dispatchers.Main) {
                }
            }
            pendingJob = scope.launch(exceptionHandler + Dispatchers.Main) {
                if (!canShowAppLaunchButton.execute()) {
                    return@launch
                }

                val defaultMargin = context.dpToPx(16)
                val screenSize = context.getScreenInfo()?.size
                // Falls back to half the screen height, e.g. 960 px on a 1920 px tall screen, or
                // to 200 dp when no screen info is available.
                val defaultY =
                    if (screenSize != null) screenSize.height / 2 else context.dpToPx(200)

                val x = preferencesStore.getFloat(buttonXKey, defaultMargin.toFloat())
                val y = preferencesStore.getFloat(buttonYKey, defaultY.toFloat())
                placeButton(x, y)

                pendingJob = driverStatusRepository.listener()
                    .onEach { state ->
                        if (state == null || !state.autoIsActivated()) {
                            button.setPendingAnchor(null)
                        } else {
                            button.setPendingAnchor(filtersRepository.getActiveFilterColor())
                        }
                    }
                    .launchIn(scope)
            }
        }
    }

    override suspend fun handleState(context: Context, prevSession: Session) {
        if (!context.hasOverlayPermission()) {
            return
        }

        if (prevSession.isExpiredOrGuest()) {
            pendingJob?.cancel()
            pendingJob = null
            button.hide()
            // Without the observer, later moves to the background no longer show the button until
            // handleState adds the observer again.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        } else if (!button.isShowing) {
            // The lifecycle replays events up to its current state when an observer is added, so
            // if the app is in the foreground onStart runs at once and keeps the button hidden.
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun placeButton(x: Float, y: Float) {
        button.show(x, y)
        button.setListener(ButtonDragListener())
    }

    private fun isNightMode(): Boolean {
        // From Android 12 the system night setting also counts; on earlier versions only the app
        // theme decides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val uiModeManager = context.getSystemService(UiModeManager::class.java)
            val modeNight = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
            modeNight || context.isDarkTheme()
        } else {
            context.isDarkTheme()
        }
    }

    private inner class ButtonDragListener : GestureListener {
        private var x = 0f
        private var y = 0f
        private var pressed = false

        override fun onDrag(button: FloatingButton, x: Float, y: Float) {
            this.x = x
            this.y = y
        }

        override fun onFling(
            button: FloatingButton,
            x: Float,
            y: Float
        ) {
            this.x = x
            this.y = y
            // Only a fling marks the gesture as pressed, so a release saves the position only if a
            // fling happened since the last release.
            pressed = true
            button.updatePosition(x, y)
        }

        override fun onRelease(button: FloatingButton) {
            if (pressed) {
                pressed = false
                // Saves on the main scope, using the last coordinates recorded by either a drag or
                // a fling.
                scope.launch {
                    preferencesStore.putFloat(buttonXKey, x)
                    preferencesStore.putFloat(buttonYKey, y)
                }
            }
        }
    }

    companion object {
        private val buttonXKey = PreferenceKey.FloatKey("app-launch-button-x")
        private val buttonYKey = PreferenceKey.FloatKey("app-launch-button-y")
    }
}
