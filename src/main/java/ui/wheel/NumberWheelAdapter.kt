/*
 * Shows the integers from..to on a wheel, one per index. For example, from=1, to=12 gives 12
 * items, and index 0 shows "1".
 */
package ui.wheel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TypefaceHelper
import app.content.toSupportedLocale
import java.util.Locale
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import wheel.WheelIds
import wheel.WheelLayouts

internal class NumberWheelAdapter(context: Context?, private var from: Int, private var to: Int) : AbstractWheelTextAdapter(context, WheelLayouts.wheelTextItem) {

    /**
     * Only updates the bounds. The wheel sees the new range after notifyDataInvalidatedEvent, made
     * public below, is called.
     */
    fun setRange(from: Int, to: Int) {
        this.from = from
        this.to = to
    }

    override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View {
        val view = super.getItem(index, cachedView, parent)
        val textView = view.findViewById<View>(WheelIds.wheelText) as TextView
        TypefaceHelper.applyFontsToViews(false, textView)
        // Formats with the supported form of the default locale, the same way getItemText does.
        textView.text = String.format(Locale.getDefault().toSupportedLocale(), "%d", from + index)
        return view
    }

    override fun getItemText(index: Int): CharSequence {
        return String.format(Locale.getDefault().toSupportedLocale(), "%d", from + index)
    }

    override fun getItemsCount(): Int {
        // Inclusive count. If to is less than from, the count is zero or negative: from=5, to=4
        // gives 0.
        return to - from + 1
    }

    public override fun notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent()
    }
}
