package interpolator

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.sin

/**
 * Runs from 0 to 1 with a wobble that dies out towards the end: two shakes around the straight line.
 */
class ShakeInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float =
        input + (sin(input * 4 * PI) * (1 - input) * 0.1).toFloat()
}
