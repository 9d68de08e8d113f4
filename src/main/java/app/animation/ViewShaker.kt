/*
 * Shakes a view group sideways by running three translation animations one after another in a
 * single AnimatorSet.
 */
package app.animation

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Each animator has only an end value, so it starts from the current translationX: from rest this
 * runs 0 to 10, 10 to -10, then -10 back to 0.
 */
fun ViewGroup.shake() {
    val animator1 = animateTranslationX(this, 10f)
    val animator2 = animateTranslationX(this, -10f)
    val animator3 = animateTranslationX(this, 0f)

    val animatorSet = AnimatorSet()
    animatorSet.playSequentially(animator1, animator2, animator3)
    animatorSet.interpolator = FastOutSlowInInterpolator()
    animatorSet.duration = 100
    animatorSet.start()
}

private fun animateTranslationX(view: View, value: Float) = ObjectAnimator.ofFloat(
    view,
    View.TRANSLATION_X,
    value
)
