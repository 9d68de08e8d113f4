package app.ui.animation

import android.view.animation.AlphaAnimation

/** The fade-in that ImageView.show plays when a view appears. */
class ShowAnimation : AlphaAnimation(0f, 1f) {
    init {
        duration = 250L
    }
}
