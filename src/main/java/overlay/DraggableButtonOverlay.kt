/*
 * Puts a button view into a container and keeps a transparent window of the same size over it to
 * take clicks and drags. On start the view is added at the saved position and, after layout, the
 * overlay window is added. Dragging moves the button view within the container bounds; 100 ms
 * after release the overlay is rebuilt where the view now is. On stop the position is saved, the
 * view is removed and the window dropped, so the next start reuses the same spot.
 */
package overlay

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.badge.BadgeActionView
import app.ui.widgets.dpToPx
import overlay.window.OverlayViewManager

class DraggableButtonOverlay(
    private val windowManager: OverlayViewManager,
    private val container: ViewGroup,
    private val button: BadgeActionView
) : LifecycleObserver {

    /**
     * 56 dp in pixels; used as the view size and as the fallback overlay size.
     */
    private val buttonSize = container.context.dpToPx(56)
    /**
     * Kept across stop and start so the button reappears where it was last dragged; it starts at
     * the container's top-left corner.
     */
    private val position = PointF(0f, 0f)
    private var contentView: View? = null
    private var overlayView: View? = null
    private val repositionRunnable = Runnable { repositionOverlay() }

    private fun createOverlayView(): View {
        return View(button.context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { onButtonClicked(it) }
            setOnTouchListener(DragTouchListener())
            // The rect is set after layout because before that the view's bounds are all zero; it
            // keeps system edge gestures from taking the drag.
            post { updateExclusionRect() }
        }
    }

    private fun onButtonClicked(view: View) {
        button.onClick?.invoke(button)
    }

    private fun View.updateExclusionRect() {
        val left = this.left
        val top = this.top
        val right = this.right
        val bottom = this.bottom
        val exclusionRect = Rect(left, top, right, bottom)
        ViewCompat.setSystemGestureExclusionRects(this, listOf(exclusionRect))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        button.attachBaseContext(container.context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        button.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        val inflater = LayoutInflater.from(button.context)
        val view: View = button.createView(inflater, container).apply {
            layoutParams = ViewGroup.LayoutParams(buttonSize, buttonSize)
            x = position.x
            y = position.y
            button.onViewCreated(this)
            container.addView(this)
        }
        contentView = view
        // Skips adding the window if a stop, or a newer start, replaced or cleared contentView
        // before this posted block ran.
        view.post {
            if (contentView === view) showOverlay()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        contentView?.let {
            position.set(it.x, it.y)
            button.onDestroyView()
            container.removeView(it)
        }
        contentView = null
        overlayView?.let { windowManager.removeView(it) }
        overlayView = null
    }

    private fun showOverlay() {
        val overlayView = createOverlayView()
        // Falls back to buttonSize when no content view is present.
        val width = contentView?.width ?: buttonSize
        val height = contentView?.height ?: buttonSize
        windowManager.addView(overlayView, width, height, true, position.x, position.y)
        this.overlayView = overlayView
    }

    private fun repositionOverlay() {
        // If the button stopped before the delayed reposition ran, nothing is recreated.
        val contentView = contentView ?: return
        // The window is replaced rather than moved: it is removed, then added again at the view's
        // current x, y and size.
        overlayView?.let { windowManager.removeView(it) }
        val overlayView = createOverlayView()
        windowManager.addView(overlayView, contentView.width, contentView.height, true, contentView.x, contentView.y)
        this.overlayView = overlayView
    }

    private inner class DragTouchListener : View.OnTouchListener {

        private var lastTouch: PointF = PointF()

        private var heightPadding = 0

        private fun MotionEvent.toRawPoint(): PointF {
            return PointF(rawX, rawY)
        }

        private fun getContainerHeight(): Int {
            return container.height
        }

        private fun getContainerWidth(): Int {
            return container.width
        }

        private fun PointF.subtract(point: PointF): PointF {
            return PointF(x - point.x, y - point.y)
        }

        // At most a quarter of the button may leave the container to the left, right or top;
        // at the bottom it has to stay fully inside.
        private fun moveOverlay(dx: Float, dy: Float) {
            val contentView = contentView ?: return
            // A step that crosses any bound is dropped on both axes, not clamped. For a 168 px
            // view in a 1080 px wide container, x must stay between -42 and 954, because 954 + 126
            // = 1080.
            val newX = contentView.x + dx
            if (newX < -contentView.width / 4f) return
            if (newX + contentView.width * 3 / 4f > getContainerWidth()) return
            val newY = contentView.y + dy
            if (newY < -contentView.height / 4f) return
            // The bottom limit allows no overhang: the view's bottom edge must stay at or above
            // the container height minus heightPadding.
            if (newY + contentView.height > getContainerHeight() - heightPadding) return
            contentView.x = contentView.x + dx
            contentView.y = contentView.y + dy
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Screen coordinates are used, so each delta is measured independently of the
                // touched view's own position.
                MotionEvent.ACTION_DOWN -> lastTouch = event.toRawPoint()
                MotionEvent.ACTION_MOVE -> {
                    val currentTouch = event.toRawPoint()
                    val dragDelta = currentTouch.subtract(lastTouch)
                    moveOverlay(dragDelta.x, dragDelta.y)
                    // Updated even when the move was rejected, so a rejected step is lost rather
                    // than carried into the next move.
                    lastTouch = currentTouch
                }
                MotionEvent.ACTION_UP -> contentView?.postDelayed(repositionRunnable, 100)
            }
            // Returning false leaves the event to the view's own handling, so the click listener
            // can still receive taps.
            return false
        }
    }
}
