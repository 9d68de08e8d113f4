/*
 * Shows a warning banner for a system notification, styled by the notification's criticality. The
 * view inflates its layout into itself and starts with the root hidden. Taps on the container and
 * the close icon go to the onClick and onCloseClick lambdas, which callers replace. Callers then
 * call setNotificationCriticality to pick the icons, color and title. Nothing in this class makes
 * the root visible again.
 */
package com.priravik.driver.feature.systemnotifications

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import bindings.SystemNotificationWarningBinding
import drawables.DrawableTint
import drawables.ThemeDrawables
import app.TypefaceHelper
import app.content.SystemNotificationEntity
import app.orderdetail.DimenIds
import app.resources3.StringIds

class SystemNotificationWarningWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SystemNotificationWarningBinding.inflate(LayoutInflater.from(context), this)
    var onClick: () -> Unit = {}
    var onCloseClick: () -> Unit = {}

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Keep the warning drawn above sibling views
        ViewCompat.setElevation(this, Int.MAX_VALUE.toFloat())

        TypefaceHelper.applyFontsToViews(false, binding.root)

        binding.root.isVisible = false

        // The listeners read the lambda properties at tap time, so reassigning onClick or
        // onCloseClick later takes effect without registering the listeners again.
        binding.container.setOnClickListener { onClick.invoke() }
        binding.ivClose.setOnClickListener { onCloseClick.invoke() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Resetting to no-ops drops whatever the caller's lambdas captured once the view leaves
        // the window; if the view is attached again, taps do nothing until callers set the lambdas
        // again.
        onClick = {}
        onCloseClick = {}
    }

    /**
     * High shows the navigate arrow and hides close; medium shows close and hides navigate. Any
     * other criticality leaves visibility, background and title as they were.
     */
    fun setNotificationCriticality(criticality: SystemNotificationEntity.Criticality) {
        if (criticality.isHigh()) {
            binding.ivNavigate.isVisible = true
            binding.ivClose.isVisible = false
            binding.container.background = createBackground(DimenIds.colorHigh)
            binding.tvTitle.setText(StringIds.warningTitleHigh)
        } else if (criticality.isMedium()) {
            binding.ivNavigate.isVisible = false
            binding.ivClose.isVisible = true
            binding.container.background = createBackground(DimenIds.colorMedium)
            binding.tvTitle.setText(StringIds.warningTitleMedium)
        }
    }

    /**
     * Builds a two-layer drawable: a rectangle tinted with the given color, under the theme's
     * selectable-item background so press feedback draws over the color. If applyTint returns
     * null, only the selectable layer remains.
     */
    private fun createBackground(@ColorRes colorBackgroundId: Int) : Drawable {
        val list = mutableListOf<Drawable>()
        ShapeDrawable(RectShape()).apply {
            ColorStateList.valueOf(context.getColor(colorBackgroundId)).let { color ->
                DrawableTint.applyTint(this, color)?.let {
                    list.add(it)
                }
            }
        }
        list.add(ThemeDrawables.getSelectableBackground(context, android.R.attr.selectableItemBackground))
        return LayerDrawable(list.toTypedArray())
    }

}
