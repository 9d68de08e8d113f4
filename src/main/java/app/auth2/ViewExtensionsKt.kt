/*
 * Collects view helpers: a horizontal shake for text input layouts that calls back once done, a
 * string resource turned into HTML whose first link runs a callback instead of opening a URL, and
 * leaving a fragment's screen by navigating up or else finishing its activity.
 */
package app.auth2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.resources3.StringIds
import interpolator.ShakeInterpolator
import com.google.android.material.textfield.TextInputLayout

/**
 * Moves the layout to +10, then -10, then back to 0 in turn; the set's 100 ms duration applies to
 * each child, so the whole shake takes about 300 ms.
 */
fun TextInputLayout.shakeAndThen(onAnimationEnd: () -> Unit) {
    val firstAnimator = createTranslateAnimator(this, 10f)
    val middleAnimator = createTranslateAnimator(this, -10f)
    val lastAnimator = createTranslateAnimator(this, 0f)

    AnimatorSet().apply {
        playSequentially(firstAnimator, middleAnimator, lastAnimator)
        interpolator = ShakeInterpolator()
        duration = 100L

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Fires only after the last step ends, and also after a cancel, since a cancelled
            // Animator reports onAnimationEnd too.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        start()
    }
}

/**
 * The target value is an absolute translation, so each step is measured from the view's rest
 * position, not from the previous step.
 */
private fun createTranslateAnimator(view: View, animationValue: Float) =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, animationValue)

fun Context.makeClickableHtml(@StringRes textRes: Int, onClick: () -> Unit): CharSequence {
    val text: CharSequence = getHtmlText(this, textRes)
    val sb = SpannableStringBuilder(text)
    val spans = sb.getSpans(0, text.length, URLSpan::class.java)
    if (!spans.isNullOrEmpty()) {
        // Replace the first link with a span that runs the callback
        val span = spans.first()
        // The new span takes the old link's start, end and flags before the URLSpan is removed, so
        // the same text stays tappable but no longer opens a URL.
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                onClick()
            }
        }, sb.getSpanStart(span), sb.getSpanEnd(span), sb.getSpanFlags(span))
        sb.removeSpan(span)
    }
    return sb
}

// Fills the link text in as an anchor and parses the result as HTML
private fun getHtmlText(context: Context, @StringRes stringRes: Int): CharSequence {
    // The resource must hold a format placeholder for the anchor; the anchor's own href goes
    // unused once the span is replaced.
    val string = context.getString(stringRes, "<a href=\"#\">" + context.getString(StringIds.linkText) + "</a>")
    return HtmlCompat.fromHtml(string, 0)
}

fun Fragment.finishHostActivity() {
    // Finish the host activity when navigation can't go back
    if (!findNavController().navigateUp()) {
        requireActivity().finish()
    }
}
