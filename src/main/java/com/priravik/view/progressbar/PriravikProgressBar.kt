/*
 * Loading overlay: a frame with a background color, an indeterminate spinner and a round icon,
 * both centered. Colors and icon are read from styled attributes in init before the children are
 * built, so the children take those values once. The spinner uses ArcSpinnerDrawable, whose
 * ValueAnimator turns a 350-degree gradient arc. show and hide fade alpha over 200 ms, setting
 * visibility at the start or end of the fade. Being clickable, the frame consumes touches that
 * land on it.
 */
package com.priravik.view.progressbar

import ui.ProgressBarAttrs
import app.ui.widgets.dpToPx
import math.MathUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

class PriravikProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttrs) {

    /**
     * Defaults used when an attribute is absent; readAttributes overwrites them in init.
     */
    private var backgroundColorValue: Int = Color.BLACK
    private var indeterminateColor: Int = Color.BLUE
    private var secondaryColor: Int = Color.BLUE
    private var iconDrawable: Drawable? = null
    private var iconBackgroundColor: Int = Color.BLUE

    /**
     * readAttributes must run before addSpinner and addIcon, because both copy these fields when
     * they build their views; later field changes do not reach the children.
     */
    init {
        readAttributes(context, attributeSet, defStyleAttrs)
        isClickable = true
        isFocusable = true
        setBackgroundColor(backgroundColorValue)
        addSpinner(context)
        addIcon(context)
    }

    /**
     * Builds a new oval on each read, wrapped so DrawableCompat can tint it with
     * iconBackgroundColor.
     */
    private val iconBackground: Drawable
        get() {
            val drawable = DrawableCompat.wrap(ShapeDrawable(OvalShape()))
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(iconBackgroundColor))
            return drawable
        }

    private fun addSpinner(context: Context) {
        val spinner = ProgressBar(context)
        spinner.applySize(context.dpToPx(60))
        spinner.isIndeterminate = true
        // ProgressBar starts and stops an Animatable indeterminate drawable itself, which drives
        // this drawable's start and stop.
        spinner.indeterminateDrawable = ArcSpinnerDrawable(
            indeterminateColor = indeterminateColor,
            secondaryColor = secondaryColor,
            strokeWidth = context.dpToPx(4)
        )

        this.addView(spinner)
    }

    private fun addIcon(context: Context) {
        val iconView = AppCompatImageView(context)
        // The tinted oval sits behind the icon, giving it a filled circle.
        ViewCompat.setBackground(iconView, iconBackground)

        iconView.setImageDrawable(iconDrawable)
        iconView.applySize(context.dpToPx(ICON_SIZE))
        // A 7dp inset on each side keeps the icon inside the circle.
        iconView.setPadding(
            context.dpToPx(7),
            context.dpToPx(7),
            context.dpToPx(7),
            context.dpToPx(7)
        )

        this.addView(iconView)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttrs: Int) {
        // No default style resource is given, so values come from the XML attributes, the default
        // style attribute or the fallbacks below.
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            ProgressBarAttrs.PriravikProgressBar,
            defStyleAttrs,
            0
        )

        typedArray.useTypedArray {
            backgroundColorValue = it.getColor(ProgressBarAttrs.backgroundColor, Color.BLACK)
            indeterminateColor = it.getColor(ProgressBarAttrs.indeterminateColor, Color.BLUE)
            secondaryColor = it.getColor(ProgressBarAttrs.secondaryColor, Color.BLUE)
            // Resource id 0 means no icon was set; iconDrawable then stays null and the icon view
            // shows only its circle.
            val iconId = it.getResourceId(ProgressBarAttrs.icon, 0)
            if (iconId != 0) {
                iconDrawable = ContextCompat.getDrawable(context, iconId)
            }
            iconBackgroundColor = it.getColor(ProgressBarAttrs.iconBackgroundColor, Color.BLUE)
        }
    }

    /**
     * Recycles the array in finally, so it is released even if a read throws.
     */
    private fun TypedArray.useTypedArray(action: (TypedArray) -> Unit) {
        try {
            action.invoke(this)
        } finally {
            this.recycle()
        }
    }

    /**
     * Replaces any existing layout params with a centered square of the given pixel size.
     */
    private fun View.applySize(size: Int) {
        layoutParams = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }
    }

    fun hide() {
        // Always fades from 1 to 0 whatever the current alpha, then sets GONE so the view leaves
        // layout and stops taking touches.
        ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }
            })
            start()
        }
    }

    fun show() {
        // Starts from alpha 0 and sets VISIBLE when the fade begins, so the fade-in can be seen.
        ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }
            })
            start()
        }
    }

    private class ArcSpinnerDrawable(
        indeterminateColor: Int,
        secondaryColor: Int,
        strokeWidth: Int
    ) : Drawable(), Animatable {

        private var running = false
        private var angle = 0f
        private val paint = Paint()
        /**
         * Along the gradient the color runs transparent at 0, secondaryColor at 0.4 and
         * indeterminateColor at 1, giving the arc a fading tail.
         */
        private val sweepColors = intArrayOf(Color.TRANSPARENT, secondaryColor, indeterminateColor)
        private val sweepPoints = floatArrayOf(0f, 0.4f, 1f)
        private val arcBounds = RectF()
        /**
         * One full turn every 800 ms, repeating from 0 forever; each frame stores the angle and
         * redraws.
         */
        private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidateSelf()
            }
        }

        init {
            paint.apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth.toFloat()
                strokeCap = Paint.Cap.ROUND
            }
        }

        /**
         * Rotates the gradient to start 5 degrees before the arc, e.g. at angle 90 the gradient
         * starts at 85 and the arc covers 90 to 440, so the arc runs from almost transparent to
         * full color.
         */
        private fun createRotationMatrix(cx: Float, cy: Float): Matrix {
            return Matrix().also {
                it.preRotate(angle - 5, cx, cy)
            }
        }

        private fun createSweepShader(): Shader {
            val cx = arcBounds.centerX()
            val cy = arcBounds.centerY()
            val shader = SweepGradient(
                cx,
                cy,
                sweepColors,
                sweepPoints
            )
            shader.setLocalMatrix(createRotationMatrix(cx, cy))

            return shader
        }

        override fun draw(canvas: Canvas) {
            // A new shader is built each frame because the rotation depends on the current angle.
            paint.shader = createSweepShader()
            // Sweeps 350 degrees, leaving a 10-degree gap between the arc's ends.
            canvas.drawArc(arcBounds, angle, 350f, false, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        /**
         * Reflects only start and stop calls, not the animator's own state.
         */
        override fun isRunning(): Boolean {
            return running
        }

        override fun start() {
            running = true
            animator.start()
        }

        override fun stop() {
            running = false
            animator.cancel()
        }

        /**
         * Insets by half the stroke plus 0.5 px so the stroke stays inside the bounds, e.g. a 12
         * px stroke on bounds 0 to 180 gives an arc box of 6.5 to 173.5.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            val strokeWidth = paint.strokeWidth
            arcBounds.left = bounds.left + strokeWidth / 2 + 0.5f
            arcBounds.right = bounds.right - strokeWidth / 2 - 0.5f
            arcBounds.top = bounds.top + strokeWidth / 2 + 0.5f
            arcBounds.bottom = bounds.bottom - strokeWidth / 2 - 0.5f
        }
    }

    companion object {
        private val ICON_SIZE = MathUtils.roundToInt(36f)
    }
}
