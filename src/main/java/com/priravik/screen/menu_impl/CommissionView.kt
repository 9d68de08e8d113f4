/*
 * A vertical card that shows one Commission: an optional title row followed by one inflated row
 * per item. setCommission must be called after the view has FrameLayout layout params. It picks a
 * tinted background from the two rounding flags, sets padding and margins so stacked cards join or
 * separate, then rebuilds every child row. Values come from the lazy fields, which are resolved
 * once per view instance and reused on every later call.
 */
package com.priravik.screen.menu_impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.textview.MaterialTextView
import app.commission.Commission
import databinding.CommissionItemBinding
import app.ui.widgets.dpToPx
import resources.Colors
import resources.Drawables
import theme.ColorRes
import app.drawable.DrawableTint
import app.TypefaceHelper

class CommissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The layout owned by this view only needs this inflater after setCommission runs, so it is
     * created on first use.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Four backgrounds cover the four combinations of rounded top and bottom. Each is loaded at
     * most once and stays null if the resource lookup returns null.
     */
    private val roundTopBackground: Drawable? by lazy { ContextCompat.getDrawable(context, Drawables.rounded_commission_bg_top) }
    private val roundBottomBackground: Drawable? by lazy { ContextCompat.getDrawable(context, Drawables.rounded_commission_bg_bottom) }
    private val roundTopAndBottomBackground: Drawable? by lazy { ContextCompat.getDrawable(context, Drawables.rounded_commission_bg) }
    private val withoutRoundsBackground: Drawable? by lazy { ContextCompat.getDrawable(context, Drawables.rounded_commission_bg_without_borders) }

    /**
     * The primary text color is read once and shared by accent values and the title.
     */
    private val textColor: Int by lazy { context.getColor(ColorRes.textColorId) }

    init {
        orientation = VERTICAL
    }

    /**
     * Inflating with attachToParent true appends the row after any existing children, so rows
     * appear in call order. Giving every row the same fixed value width keeps the titles aligned
     * in one column.
     */
    private fun addCommissionItem(item: Commission.Item, maxValueWidth: Int, addTopMargin: Boolean) {
        val binding = CommissionItemBinding.inflate(inflater, this, true)
        with(binding) {
            root.updateLayoutParams<LayoutParams> {
                topMargin = if (addTopMargin) context.dpToPx(8) else 0
            }
            TypefaceHelper.applyFontsToViews(false, root)

            tvValue.text = item.value
            tvValue.updateLayoutParams<LayoutParams> {
                width = maxValueWidth
            }

            // Accent values stand out by using the primary text color and a 22sp size. Other
            // values use the secondary color at 16sp.
            if (item.accent) {
                tvValue.setTextColor(textColor)
                tvValue.textSize = 22f
            } else {
                tvValue.setTextColor(context.getColor(ColorRes.secondaryColorId))
                tvValue.textSize = 16f
            }

            tvTitle.text = item.title
        }
    }

    /**
     * A generated id keeps the title distinct from the inflated rows.
     */
    private fun createTitleView(name: String): TextView {
        return MaterialTextView(context).apply {
            id = View.generateViewId()
            text = name
            setTextColor(ColorStateList.valueOf(textColor))
            textSize = 18f
            TypefaceHelper.applyFontsToViews(false, this)
        }
    }

    /**
     * roundTop and roundBottom tell whether this card starts or ends a visually joined group.
     * maxValueWidth is applied unchanged as the pixel width of every value text.
     */
    fun setCommission(commission: Commission,
                      maxValueWidth: Int,
                      roundTop: Boolean,
                      roundBottom: Boolean) {
        // The combined case is checked first. For example, roundTop=true with roundBottom=false
        // falls to the second branch and uses the top-only background.
        val background = when {
            roundTop && roundBottom -> roundTopAndBottomBackground
            roundTop -> roundTopBackground
            roundBottom -> roundBottomBackground
            else -> withoutRoundsBackground
        }
        val tintList = ColorStateList.valueOf(ContextCompat.getColor(context, Colors.colorId))
        this.background = DrawableTint.tint(background, tintList)

        // Top padding is always 16. Bottom padding is dropped when a following card continues this
        // one, so their edges meet.
        val bottomPadding = if (roundBottom) context.dpToPx(16) else 0
        setPadding(paddingLeft, context.dpToPx(16), paddingRight, bottomPadding)
        (layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = if (roundTop) context.dpToPx(8) else 0
            bottomMargin = if (roundBottom) context.dpToPx(8) else 0
            // Assigning the params back makes the changed margins take effect in the next layout.
            layoutParams = this
        }

        // Clearing first means a repeated call replaces the previous rows instead of adding to
        // them.
        removeAllViews()

        // Without a title, the first row sits flush at the top. For example, three items get top
        // margins 0, 8, 8.
        if (commission.name.isNullOrBlank()) {
            commission.items.forEachIndexed { index, item ->
                addCommissionItem(item, maxValueWidth, index > 0)
            }
        } else {
            addView(
                createTitleView(commission.name),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            // With a title present, every row, including the first, gets the top margin that
            // separates it from the title.
            commission.items.forEach {
                addCommissionItem(it, maxValueWidth, true)
            }
        }
    }
}
