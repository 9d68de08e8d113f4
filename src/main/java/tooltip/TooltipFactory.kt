package tooltip

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** Shows a short hint in a popup just above its anchor; the caller keeps the window to dismiss it. */
object TooltipFactory {

    fun showTooltip(anchor: View, text: String): PopupWindow {
        val content = TextView(anchor.context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
        popup.isOutsideTouchable = true
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Without a window (the anchor not attached) there is nothing to show over.
        if (anchor.windowToken != null) {
            popup.showAsDropDown(anchor, 0, -(anchor.height + content.measuredHeight))
        }
        return popup
    }
}
