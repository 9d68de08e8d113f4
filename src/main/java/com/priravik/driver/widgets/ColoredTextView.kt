/*
 * Shows one text as a two-colour progress bar. Two full-width text views are stacked in this
 * FrameLayout, and each clips its drawing to one side of a boundary placed at a percentage of the
 * width. Each fills its side with its own background colour before drawing the text.
 * setProgressText passes the same text and percent to both halves, so the text reads as one line
 * whose colours switch at the boundary. In the layout editor a sample text at 50 percent is shown.
 */
package com.priravik.driver.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import colors.ColorRes
import com.google.android.material.textview.MaterialTextView
import app.res.values.FontManager
import kotlin.math.roundToInt

class ColoredTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both halves use the same width, centring and bold font, so their glyphs land on the same
     * pixels and the split looks seamless.
     */
    private val leftView = LeftPartView(context)
        .apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    private val rightView = RightPartView(context)
        .apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }

    init {
        addView(leftView)
        addView(rightView)

        FontManager.applyBold(leftView)
        FontManager.applyBold(rightView)
        if (isInEditMode) {
            val text = Html.fromHtml("На месте через <b>00:49</b>")
            setProgressText(text, 50.0)
        }
    }

    /**
     * percent is expected on a 0–100 scale; for example, 50.0 is stored in each half as 0.5.
     */
    fun setProgressText(text: CharSequence, percent: Double) {
        leftView.setPercentText(text, percent)
        rightView.setPercentText(text, percent)
    }

    private class RightPartView(context: Context) : PercentTextView(context) {
        private val paint = Paint().apply {
            color = context.getColor(ColorRes.rightPartBackground)
        }

        init {
            setTextColor(context.getColor(ColorRes.rightPartText))
            gravity = Gravity.CENTER
        }

        private val clipBounds = Rect()

        // Draws only the part to the right of the progress boundary
        override fun onDraw(canvas: Canvas) {
            // For example, width 300 and percent 0.25 give 75, so this half covers x = 75 up to
            // the canvas edge.
            val startWidth = (width * percent).roundToInt()
            // Saving before clipping and restoring in finally keeps the clip from leaking into
            // later drawing, even if super.onDraw throws.
            val save = canvas.save()
            try {
                clipBounds.set(startWidth, 0, canvas.width, canvas.height)
                canvas.clipRect(clipBounds)
                // The background is filled only inside the clip and before the text, so the text
                // stays on top.
                canvas.drawRect(clipBounds, paint)
                super.onDraw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    private class LeftPartView(context: Context) : PercentTextView(context) {
        init {
            setTextColor(context.getColor(ColorRes.leftPartText))
            gravity = Gravity.CENTER
        }

        private val paint = Paint().apply {
            color = context.getColor(ColorRes.leftPartBackground)
        }

        private val clipBounds = Rect()

        // Draws only the part to the left of the progress boundary
        override fun onDraw(canvas: Canvas) {
            // This uses the same rounding as RightPartView, so both halves meet at the same pixel
            // column with no gap or overlap.
            val endWidth = (width * percent).roundToInt()
            val save = canvas.save()
            try {
                clipBounds.set(0, 0, endWidth, canvas.height)
                canvas.clipRect(clipBounds)
                canvas.drawRect(clipBounds, paint)
                super.onDraw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    private abstract class PercentTextView(context: Context) : MaterialTextView(context) {

        /**
         * Holds a fraction of the width, set only through setPercentText.
         */
        protected var percent: Double = 0.0
            private set

        init {
            // Both halves get this size, which keeps their text layouts identical.
            textSize = 18f
        }

        fun setPercentText(text: CharSequence, percent: Double) {
            this.percent = percent / 100.0
            setText(text)
        }
    }
}
