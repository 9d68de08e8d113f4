/*
 * Fills a text item with the given text after replaceArrow, shown as HTML or as plain text, then
 * applies boldMarkedText to the result; null text becomes empty.
 */
package adapter.item

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TypefaceHelper
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.ui.helpers.replaceArrow
import app.ui.widgets.inflateView
import app.ui.widgets.setHtmlText

class TextItemAdapter(private val text: String?, private val allowHtml: Boolean) : ItemAdapter {
    override fun createView(parent: ViewGroup): View {
        val v = parent.inflateView(XmlIds.itemTextView)
        val tvText = v.findViewById<TextView>(IdIds.tvText)

        var text = this@TextItemAdapter.text?.replaceArrow() ?: ""
        if (allowHtml) {
            // HTML ignores plain newlines, so each one becomes a break tag to keep the line
            // layout.
            text = text.replace("\n", "<br />")
            tvText.setHtmlText(text)
        } else {
            tvText.text = text
        }
        tvText.text = TypefaceHelper.boldMarkedText(tvText.text)
        return v
    }
}
