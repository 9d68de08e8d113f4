package Qh

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Minified name of androidx.core's TextViewCompat: g() is setTextAppearance. */
object h_2 {
    @JvmStatic
    fun g(textView: TextView, resId: Int) = TextViewCompat.setTextAppearance(textView, resId)
}
