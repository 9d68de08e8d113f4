/*
 * Turns plain and HTML text into tappable text. Web URLs, email addresses, phone-like digit runs
 * and http(s) addresses become URL spans. setHtmlText parses the HTML, linkifies the result and
 * then reapplies the links the HTML already carried. If any step throws, it falls back to the
 * plainly parsed HTML.
 */
@file:JvmName("LinkifyKt")

package app.ui.widgets

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import java.util.regex.Pattern

fun Spannable.linkifySpannable() {
    LinkifyCompat.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    // Phone matches get a tel: scheme; the pattern accepts 10 to 14 digits, each optionally
    // wrapped by separators such as spaces, dashes or parentheses, with an optional leading plus.
    LinkifyCompat.addLinks(this, getPhonePattern(), "tel:")
    LinkifyCompat.addLinks(this, getHttpLinksPattern(), "")
}

fun TextView.linkifyTextView() {
    LinkifyCompat.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    LinkifyCompat.addLinks(this, getPhonePattern(), "tel:")
    LinkifyCompat.addLinks(this, getHttpLinksPattern(), "")
}

private fun getHttpLinksPattern() = Pattern.compile("(https|http)?://(www.)?[-a-zA-Z0-9@:%._+~#=]{1,256}.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_+.~#?&/=]*)")

private fun getPhonePattern() =
    Pattern.compile("(\\+)?([- _():=+]?\\d[- _():=+]?){10,14}")

fun TextView.setHtmlText(text: String) {
    val t = try {
        val t2 = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The HTML's own link spans and their ranges are saved first, because adding links with a
        // mask removes URL spans already on the text.
        val links =
            t2.getSpans(0, t2.length, URLSpan::class.java).map { Triple(it, t2.getSpanStart(it), t2.getSpanEnd(it)) }
        val spannable = SpannableString.valueOf(t2)
        spannable.linkifySpannable()
        // restore the links that came with the HTML after linkifying
        links.forEach {
            spannable.setSpan(URLSpan(it.first.url), it.second, it.third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannable
    } catch (e: Exception) {
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
    this.text = t
    // Without this movement method, the spans would be drawn but would not respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}
