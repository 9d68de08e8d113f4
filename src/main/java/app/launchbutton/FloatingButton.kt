/*
 * Shows a draggable button in an overlay window through OverlayViewManager and keeps it inside the
 * screen. show inflates the view, clamps the requested position with clampX and clampY, attaches
 * the touch listener and registers a receiver for configuration changes; hide undoes both and
 * clears the binding, which isShowing reports on. Touch events are turned into positions for the
 * GestureListener. updatePosition clamps and applies a position, and the receiver also calls it
 * when the rotation changes.
 */
package app.launchbutton

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.priravik.driver.ui.activities.MainActivity
import app.databinding.FloatingButtonBinding
import overlay.window.OverlayViewManager

class FloatingButton(
    private val windowManager: OverlayViewManager,
    private val inflater: LayoutInflater
) {
    /**
     * Non-null exactly between show and hide; updatePosition returns early while it is null.
     */
    private var binding: FloatingButtonBinding? = null

    /**
     * Taken from the application context; when it is null, the screen sizes fall back to 0 and, on
     * API 30 and later, the bar insets to 120.
     */
    private val systemWindowManager: WindowManager? =
        ContextCompat.getSystemService(context.applicationContext, WindowManager::class.java)

    /**
     * Read once at construction and kept as rotation-0 values; clampX and clampY swap width and
     * height in landscape.
     */
    private val screenWidth: Int = if (isDisplayRotated()) getScreenHeight() else getScreenWidth()
    private val screenHeight: Int = if (isDisplayRotated()) getScreenWidth() else getScreenHeight()
    /**
     * Both bar heights are read once here and reused for every clamp, whatever the later rotation.
     */
    private val statusBarHeight: Int = getStatusBarHeight()
    private val navigationBarHeight: Int = getNavigationBarHeight()

    // Display rotation, as reported by Display.getOrientation()
    private var orientation: Int = 0

    /**
     * Created on first use and then kept, so hide unregisters the same instance that show
     * registered.
     */
    private val receiver: OrientationReceiver by lazy {
        OrientationReceiver(
            this@FloatingButton
        )
    }

    /**
     * Last clamped top-left position, as handed to the overlay manager; DragTouchListener reads it
     * through getX and getY.
     */
    private var x = 0f
    private var y = 0f

    private var pendingAnchor: Int? = null

    private var listener: GestureListener? = null

    /**
     * From API 30 this is the bottom navigation-bar inset of the current window, else the system
     * dimen resource; a failed lookup (getIdentifier gives 0 and getDimensionPixelSize throws)
     * yields 120 pixels.
     */
    private fun getNavigationBarHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val result = systemWindowManager
                ?.currentWindowMetrics
                ?.windowInsets
                ?.getInsets(WindowInsets.Type.navigationBars())
                ?.bottom
            return result ?: 120
        } else {
            return try {
                val key = "navigation_bar_height"
                val id = context.resources.getIdentifier(key, "dimen", "android")
                context.resources.getDimensionPixelSize(id)
            } catch (ignored: Exception) {
                120
            }
        }
    }

    /**
     * Example in portrait with screenWidth 1080 and a 150-pixel button: x is kept in 0..930. In
     * landscape the width is the rotation-0 height less both bars, so 2340 - 80 - 130 - 150 allows
     * 0..1980.
     */
    private fun clampX(value: Float, size: Int): Float {
        val widthPx = if (isLandscape()) screenHeight else screenWidth
        val offset = if (isLandscape()) statusBarHeight + navigationBarHeight else 0
        return value.coerceIn(0f, (widthPx - offset - size).toFloat())
    }

    /**
     * Example in portrait with screenHeight 2340, bars of 80 and 130 and a size of 150: y is kept
     * in 0..1980. If the size exceeds the space left, the upper bound goes below 0 and coerceIn
     * throws IllegalArgumentException.
     */
    private fun clampY(value: Float, size: Int): Float {
        val heightPx = if (isLandscape()) screenWidth else screenHeight
        // The status bar is always taken off; the navigation bar only in portrait
        val offset = if (isLandscape()) statusBarHeight else statusBarHeight + navigationBarHeight
        return value.coerceIn(0f, (heightPx - offset - size).toFloat())
    }

    /**
     * From API 30 these are the full bounds of the current window, else the real display size
     * including the system bars; the result is 0 when no window manager or display is available.
     */
    private fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            systemWindowManager
                ?.currentWindowMetrics
                ?.bounds
                ?.height() ?: 0
        } else {
            val display = systemWindowManager?.defaultDisplay
            val displayMetrics = DisplayMetrics().apply {
                display?.getRealMetrics(this)
            }

            displayMetrics.heightPixels
        }
    }

    /**
     * Uses the same sources as getScreenHeight, for the width.
     */
    private fun getScreenWidth(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            systemWindowManager
                ?.currentWindowMetrics
                ?.bounds
                ?.width() ?: 0
        } else {
            val display = systemWindowManager?.defaultDisplay
            val displayMetrics = DisplayMetrics().apply {
                display?.getRealMetrics(this)
            }

            displayMetrics.widthPixels
        }
    }

    /**
     * Top status-bar inset from API 30, else the system dimen resource, with the same 120-pixel
     * fallback as getNavigationBarHeight.
     */
    private fun getStatusBarHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val result = systemWindowManager
                ?.currentWindowMetrics
                ?.windowInsets
                ?.getInsets(WindowInsets.Type.statusBars())
                ?.top
            return result ?: 120
        } else {
            return try {
                val key = "status_bar_height"
                val id = context.resources.getIdentifier(key, "dimen", "android")
                context.resources.getDimensionPixelSize(id)
            } catch (ignored: Exception) {
                120
            }
        }
    }

    /**
     * Uses the rotation stored by show or the receiver, not the live display, so clamping follows
     * the last rotation seen.
     */
    private fun isLandscape(): Boolean {
        return orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270
    }

    /**
     * Reads the live rotation; it is used only while building the rotation-0 screen sizes.
     */
    private fun isDisplayRotated(): Boolean {
        @Suppress("DEPRECATION")
        val rotation = systemWindowManager?.defaultDisplay?.orientation ?: 0
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    fun show(x: Float, y: Float) {
        @Suppress("DEPRECATION")
        this.orientation = systemWindowManager?.defaultDisplay?.orientation ?: 0

        this.binding = FloatingButtonBinding
            .inflate(inflater)

        // A just-inflated root has not been measured yet and reports 0, so 150 pixels is assumed
        // for this first clamp.
        val buttonWidth = binding!!.root.width.run { if (this != 0) this else null } ?: 150
        val buttonHeight = binding!!.root.height.run { if (this != 0) this else null } ?: 150

        this.x = clampX(x, buttonWidth)
        this.y = clampY(y, buttonHeight)

        // A click opens MainActivity; DragTouchListener triggers it through performClick only for
        // a release without movement.
        binding!!.button
            .setOnClickListener(::openMainActivity)

        binding!!.button
            .setOnTouchListener(DragTouchListener(this, listener))

        windowManager.addView(
            binding!!.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
            this.x,
            this.y
        )

        // The receiver hears configuration changes, so rotations while the button is shown
        // re-clamp it; hide unregisters it.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(
                Intent.ACTION_CONFIGURATION_CHANGED
            ),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    val context: Context
        get() = inflater.context

    fun getX(): Float {
        return this.x
    }

    fun getY(): Float {
        return this.y
    }

    val isShowing: Boolean
        get() = binding != null

    /**
     * Does nothing while hidden. Unlike show, this clamps with the measured size of the root view.
     */
    fun updatePosition(x: Float, y: Float) {
        val binding = this.binding ?: return

        this.x = clampX(x, binding.root.width)
        this.y = clampY(y, binding.root.height)

        windowManager.updateView(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
            this.x,
            this.y
        )
    }

    fun hide() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as with hide before show; this is ignored so hide can run in any state.
        try {
            context.unregisterReceiver(receiver)
        } catch (ignored: Exception) {
        }

        binding?.run { windowManager.removeView(root) }
        binding = null
    }

    /**
     * The listener is captured at creation, which is why setListener installs a new instance.
     */
    private class DragTouchListener(
        private val button: FloatingButton,
        private val listener: GestureListener?
    ) : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var offsetX = 0f
        private var offsetY = 0f

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.isPressed = true

                    downX = button.getX()
                    downY = button.getY()

                    // Offset from the touch point to the button's top-left, so later positions
                    // keep the same grip: a button at x 100 touched at rawX 130 gives -30, and a
                    // move to rawX 200 reports x 170.
                    offsetX = button.getX() - event.rawX
                    offsetY = button.getY() - event.rawY

                    listener?.onDrag(
                        button,
                        button.getX(),
                        button.getY()
                    )
                }

                // Only reports the new position; the button moves only if updatePosition is then
                // called.
                MotionEvent.ACTION_MOVE -> listener?.onFling(
                    button,
                    offsetX + event.rawX,
                    offsetY + event.rawY
                )

                MotionEvent.ACTION_UP -> {
                    view.isPressed = false

                    listener?.onRelease(button)

                    // A release without movement counts as a click
                    if (downX == button.getX() && downY == button.getY()) {
                        view.performClick()
                    }
                }
            }

            // Returning true consumes every event, so the view's own click handling never fires
            // and clicks come only from performClick above.
            return true
        }
    }

    private fun openMainActivity(view: View) {
        context
            .startActivity(
                MainActivity.createNotificationIntent(context, null)
            )
    }

    /**
     * The value is stored even while hidden, and is passed to setFilterColor only when a binding
     * exists.
     */
    fun setPendingAnchor(anchor: Int?) {
        pendingAnchor = anchor

        binding?.setFilterColor(pendingAnchor)
    }

    /**
     * Replaces the touch listener on a shown button, since each DragTouchListener keeps the
     * listener it was built with; show uses the stored one later.
     */
    fun setListener(listener: GestureListener?) {
        this.listener = listener
        this.binding?.button?.setOnTouchListener(DragTouchListener(this, listener))
    }

    private class OrientationReceiver(private val button: FloatingButton) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val orientation = button
                .systemWindowManager
                ?.defaultDisplay
                ?.orientation ?: 0

            // Other configuration changes, such as locale or font scale, arrive with the same
            // rotation and are ignored.
            if (button.orientation == orientation) return

            button.orientation = orientation

            // Re-clamps the current position against the bounds of the new rotation: with the
            // example sizes above, x 1900 in landscape becomes 930 after turning back to portrait.
            button.updatePosition(button.x, button.y)
        }
    }
}
