package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Listener for view touch events. Invokes an action when the touch threshold has passed
 */
class DragTouchListener(
    private val onTouch: () -> Unit,
    private val onDrag: () -> Unit,
    private val threshold: Int = 50
) : View.OnTouchListener {
    private var startPoint: PointF? = null

    private fun rawPoint(event: MotionEvent) = PointF(event.rawX, event.rawY)

    private fun isActionDown(event: MotionEvent) = event.action == MotionEvent.ACTION_DOWN

    private fun isActionMove(event: MotionEvent) = event.action == MotionEvent.ACTION_MOVE

    private fun isActionUp(event: MotionEvent) = event.action == MotionEvent.ACTION_UP

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Runs for every event type, including ones this listener otherwise ignores, before any
        // threshold check.
        onTouch()

        when {
            isActionDown(event) -> {
                // Store starting point on ACTION_DOWN
                startPoint = rawPoint(event)
                // Returning false leaves the event to the view's own handling; this listener never
                // consumes one.
                return false
            }

            isActionMove(event) || isActionUp(event) -> {
                // Without a starting point there is nothing to compare against
                val startPoint = startPoint ?: return false

                // Detect the drag once the current point has moved past the threshold from the
                // start point
                val movePoint = rawPoint(event).let { PointF(it.x, it.y) }.apply {
                    // Example: start (100, 200), current (130, 260) gives offset (30, 60), so y
                    // passes the default threshold of 50.
                    offset(-startPoint.x, -startPoint.y)
                }
                // Strict comparison on either axis: a move of exactly 50 does not count as a drag.
                if (abs(movePoint.x) > threshold || abs(movePoint.y) > threshold) {
                    // Fires on every qualifying move and on the final up, not just once per
                    // gesture.
                    onDrag()
                }

                // Clear the start point once the touch has ended
                if (isActionUp(event)) {
                    // Only ACTION_UP clears it; otherwise the next ACTION_DOWN overwrites it.
                    this.startPoint = null
                }
            }
        }

        return false
    }
}
