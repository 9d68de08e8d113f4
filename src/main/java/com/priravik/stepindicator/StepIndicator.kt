/*
 * Draws a row of rounded bars, one per step, with the current step in the active color and the
 * rest in the inactive color. Sizes and colors come from XML attributes or from the defaults.
 * Changing stepCount rebuilds the rectangles and resets the current index. The view sizes itself
 * from the same geometry and replaces whatever size super measured.
 */
package com.priravik.stepindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.withTranslation
import colors.alpha

class StepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var stepWidth = 45f
    private var stepHeight = 9f
    private var stepSpacing = 18f

    @ColorInt
    private var activeColor = Color.BLACK
    private var inactiveColor = activeColor.alpha(77)

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private var steps: List<RectF> = emptyList()

    /**
     * In edit mode the view shows three steps with the second one active, so layout previews have
     * something to draw.
     */
    var stepCount = if (isInEditMode) 3 else 0
        set(value) {
            if (field == value) return
            field = value
            steps = createSteps(value)
            // This goes through the setter, where 0 always passes the check.
            currentStepIndex = 0
            // The width follows the count, so the view is measured and drawn again.
            requestLayout()
            invalidate()
        }

    var currentStepIndex = if (isInEditMode) 1 else 0
        set(value) {
            if (field == value) return
            // The index must lie in 0 until stepCount, or this throws IllegalArgumentException;
            // 0 is also taken with no steps, as at the start and after a new count.
            // Setting the same value returns before the check.
            require(value == 0 || value in 0 until stepCount)
            field = value
            invalidate()
        }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.StepIndicator)
            stepWidth = a.getDimension(R.styleable.StepIndicator_stepWidth, stepWidth)
            stepHeight = a.getDimension(R.styleable.StepIndicator_stepHeight, stepHeight)
            stepSpacing = a.getDimension(R.styleable.StepIndicator_stepSpacing, stepSpacing)
            activeColor = a.getColor(R.styleable.StepIndicator_activeColor, activeColor)
            inactiveColor = a.getColor(
                R.styleable.StepIndicator_inactiveColor,
                activeColor.alpha(77)
            )
            a.recycle()
        }

        // This runs after the attributes are read, so the rectangles use the styled sizes; giving
        // stepCount its initial value does not call its setter.
        steps = createSteps(stepCount)
    }

    private fun createSteps(count: Int): List<RectF> {
        val steps = mutableListOf<RectF>()
        for (i in 0 until count) {
            // Each bar starts one width plus one gap after the previous one: with 45 and 18, step
            // 2 starts at 126.
            val offsetX = i * stepWidth + i * stepSpacing
            val offsetY = 0f + 0f

            val step = RectF(
                offsetX,
                offsetY,
                offsetX + stepWidth,
                offsetY + stepHeight
            )
            steps.add(step)
        }
        return steps
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val paddingHorizontal: Int = paddingLeft + paddingRight
        // With the defaults and three steps, the width is 3 * 45 + 2 * 18 = 171 plus the
        // horizontal padding.
        val width = paddingHorizontal + stepCount * stepWidth + (stepCount - 1) * stepSpacing
        val height = paddingTop + paddingBottom + stepHeight.toInt()
        setMeasuredDimension(width.toInt(), height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        val sx = paddingLeft.toFloat()
        val sy = paddingTop.toFloat()
        // The rectangles are laid out from 0, so the canvas is shifted by the padding instead.
        canvas.withTranslation(sx, sy) {
            steps.forEachIndexed { i, step ->
                paint.color = if (i == currentStepIndex) activeColor else inactiveColor
                // A corner radius of half the height rounds each end into a semicircle; a 9-pixel
                // bar uses 4.5.
                drawRoundRect(step, step.height() / 2, step.height() / 2, paint)
            }
        }
    }

    companion object
}
