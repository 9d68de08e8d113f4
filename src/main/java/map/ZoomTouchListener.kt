package map

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A zoom button: while it is held the map zooms one level at a time (the view model repeats the
 * step); letting go or a cancelled touch stops it.
 */
internal class ZoomTouchListener(
    private val viewModel: MapViewModel,
    private val isZoomIn: Boolean,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
                if (isZoomIn) viewModel.zoomIn() else viewModel.zoomOut()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.isPressed = false
                if (isZoomIn) viewModel.cancelZoomIn() else viewModel.cancelZoomOut()
            }
        }
        return true
    }
}
