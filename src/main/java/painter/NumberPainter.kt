package painter

import android.graphics.Canvas

/** Draws one part of a number-code slot. */
interface NumberPainter {
    fun draw(canvas: Canvas, index: Int)
}
