/*
 * An ImageSpan that centres its drawable on the middle of the font instead of on the baseline.
 * getSize stretches the line metrics so they fit the drawable around that middle, and draw moves
 * the canvas so the drawable's centre lands there. Both methods read the drawable's bounds, so the
 * bounds must be set before the text is laid out.
 */
package app.res.values

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    // ---------------------------------------------------------------------------------------------
    // ImageSpan
    // ---------------------------------------------------------------------------------------------

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()

        val metrics = paint.fontMetricsInt
        // Works out the point halfway between ascent and descent, measured from the baseline y.
        // With ascent -20 and descent 6, this is y + 6 - 13 = y - 7.
        val baseline = y + metrics.descent - (metrics.descent - metrics.ascent) / 2f
        val drawableHeight = drawable.bounds.bottom - drawable.bounds.top
        val centerY = baseline - drawableHeight / 2f

        canvas.translate(x, centerY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds

        if (fm != null) {
            val metrics = paint.fontMetricsInt
            val fontHeight = metrics.descent - metrics.ascent
            val drawableHeight = rect.bottom - rect.top
            val center = metrics.ascent + fontHeight / 2f
            // The values are truncated to Int. top and bottom mirror ascent and descent, so the
            // line grows to at least the drawable's height.
            fm.ascent = (center - drawableHeight / 2f).toInt()
            fm.top = fm.ascent
            fm.descent = (center + drawableHeight / 2f).toInt()
            fm.bottom = fm.descent
        }
        // The reported width is bounds.right, so the span reserves space from x 0 up to the right
        // edge of the bounds.
        return rect.right
    }

}
