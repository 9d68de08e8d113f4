/*
 * Shows the slice items[from..to] on a wheel and gives every row the same minimum width, so the
 * text does not jump while scrolling.
 */
package ui.wheel

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TypefaceHelper
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import kotlin.math.ceil
import wheel.WheelIds
import wheel.WheelLayouts

internal class StringWheelAdapter(context: Context?, private val items: Array<String>?, private var from: Int, private var to: Int) : AbstractWheelTextAdapter(context, WheelLayouts.wheelTextItem) {
    /**
     * -1 means not yet measured. The width is measured once, on the first row built, and setRange
     * does not reset it.
     */
    private var maxWidth = -1f
    private fun measureMaxWidth(strings: Array<String>?, paint: Paint): Float {
        var maxWidth = 0f
        if (items != null) {
            val items = strings ?: arrayOf()
            for (item in items) {
                if (maxWidth < paint.measureText(item)) {
                    maxWidth = paint.measureText(item)
                }
            }
        }
        // Returns 0 when items is null, so no width is applied later.
        return maxWidth
    }

    fun setRange(from: Int, to: Int) {
        this.from = from
        this.to = to
    }

    override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View? {
        // Indexes past to get no view. With from=2, to=5, index 4 maps to 6 and returns null.
        if (from + index >= to + 1) {
            return null
        }
        val view = super.getItem(index, cachedView, parent)
        val textView = view.findViewById<View>(WheelIds.wheelText) as TextView
        TypefaceHelper.applyRegularFontIfNeeded(false, textView)
        textView.text = getItemText(index)
        if (maxWidth == -1f) {
            val paint = textView.getPaint()
            // Example: item widths of 40.2 and 55.7 give 56. If the view's minimum is 60, 60 is
            // used.
            maxWidth = ceil(measureMaxWidth(items, paint)).toFloat()
            if (maxWidth < textView.getMinimumWidth()) {
                maxWidth = textView.getMinimumWidth().toFloat()
            }
        }
        if (maxWidth > 0) {
            textView.setMinimumWidth(maxWidth.toInt())
        }
        return view
    }

    override fun getItemText(index: Int): CharSequence? {
        // Returns null when items is null. An index beyond the array throws.
        return items?.get(from + index)
    }

    override fun getItemsCount(): Int {
        return to - from + 1
    }

    public override fun notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent()
    }
}
