/*
 * Renders order options as a wrapping row of icon chips inside a FlexboxLayout, optionally
 * followed by an add button. setOptions rebuilds the row. Tapping a chip reports analytics and
 * opens a tooltip popup anchored to it. Only one popup is tracked in activePopup, and it is
 * cancelled before a new one opens or the row is rebuilt. The add button launches order editing
 * with the id from setOrderId, read at click time, so setOrderId must have been called before the
 * tap.
 */
package com.priravik.driver.feature.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.TypefaceHelper
import coil.load
import colors.ColorRes
import com.google.android.flexbox.FlexboxLayout
import com.priravik.remote.dto.order.Option
import com.priravik.driver.ui.controls.ControlsComponent
import app.drawable.DrawableTint
import app.ui.helpers.iconResFor
import app.di11.ComponentLookup
import app.driver.model.OrderOption
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.popup.CancellableJob
import androidx.core.widget.TextViewCompat
import res.DrawableIds
import styles.TextStyles
import kotlin.math.roundToInt

class OptionsView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * The context must resolve to a ControlsComponent, because the as cast throws
     * ClassCastException otherwise.
     */
    private val component = ComponentLookup.from(context) as ControlsComponent

    /**
     * Chip height, and also the add button width when options exist; 40 dp at density 2.0 is 80
     * px.
     */
    private val optionSize = dpToPx(40)
    private val optionsContainer: FlexboxLayout

    private var orderId: Long = 0

    private var activePopup: CancellableJob? = null

    init {
        View.inflate(context, XmlIds.optionsView, this)
        optionsContainer = findViewById(IdIds.optionsContainer)

        orientation = HORIZONTAL
    }

    /**
     * Non-negative dp is scaled by density and rounded, e.g. 5 dp at density 2.75 gives 13.75,
     * rounded to 14 px. Negative values come back unchanged.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return if (dp >= 0) (dp * displayMetrics.density).roundToInt() else dp
    }

    private fun createOptionView(option: Option): View {
        // Inflated without a parent, so the layout's own root params are dropped and
        // applyLayoutParams supplies Flexbox params instead.
        val view = LayoutInflater.from(context).inflate(XmlIds.optionItem, null)
        bindIcon(view, option)
        bindCount(view, option)

        view.applyLayoutParams(
            LayoutParams.WRAP_CONTENT,
            optionSize
        )

        // Dismissing first keeps only one popup open when chips are tapped one after another.
        view.setOnClickListener {
            dismissPopup()
            showPopup(option, it)
        }

        return view
    }

    private fun createMoreButton(hasOptions: Boolean): View {
        val view = LayoutInflater.from(context).inflate(XmlIds.optionMoreButton, null)

        // With options present the button is a square of optionSize. Alone, it wraps its content
        // so that its label has room.
        view.applyLayoutParams(
            if (hasOptions) optionSize else LayoutParams.WRAP_CONTENT,
            optionSize
        )
        view.setOnClickListener {
            component.orderOptionsAnalytics().reportAddPressed()
            component.editOrderLauncher.start(it.context, orderId, "default")
        }
        val buttonText = view.findViewById<TextView>(IdIds.moreButtonText)
        DrawableTint.tint(view.background, buttonText.textColors)
        // The label shows only when no option chips were added before the button.
        buttonText.isVisible = hasOptions.not()
        return view
    }

    private fun bindIcon(view: View, option: Option) {
        val icon = view.findViewById<ImageView>(IdIds.optionIcon)
        val source = option.source
        // Icon priority: a non-empty remote source, loaded with the placeholder shown meanwhile;
        // then the type's own icon; then the placeholder.
        if (source.isNullOrEmpty().not()) {
            icon.load(option.source) {
                placeholder(defaultIconRes)
            }
        } else if (option.hasIcon()) {
            // The !! holds because hasIcon returns false for a null optionType.
            val optionTypeIconRes = option.optionType!!.iconResFor()
            icon.setImageResource(optionTypeIconRes)
        } else {
            icon.setImageResource(defaultIconRes)
        }
    }

    private fun bindCount(view: View, option: Option) {
        val text = option.countString
        // Without a count string, the count view is left as the layout inflated it. The %s format
        // just copies the text.
        if (text.isNullOrEmpty().not()) {
            val count = view.findViewById<TextView>(IdIds.optionCount)
            count.text = String.format("%s", option.countString)
            count.isVisible = true
            count.gravity = Gravity.CENTER
            TypefaceHelper.applyBoldFontDefault(count)
        }
    }

    private fun View.applyLayoutParams(
        width: Int,
        height: Int
    ) {
        val params = FlexboxLayout.LayoutParams(
            width,
            height
        )

        // Every child gets the same order, so insertion order is kept. Grow 0 and shrink 1 let
        // chips narrow but never stretch, and a basis percent of -1 leaves the width given above
        // in charge.
        params.order = 1
        params.flexGrow = 0f
        params.flexShrink = 1f
        params.flexBasisPercent = -1f
        // Margins are 5 dp at the top and bottom and 14 dp at the end, with none at the start.
        params.setMargins(0, dpToPx(5), dpToPx(14), dpToPx(5))

        layoutParams = params
    }

    // An option has its own icon only when its type maps to an icon other than the UNKNOWN one
    private fun Option.hasIcon(): Boolean {
        return (optionType ?: return false).iconResFor() !=
                OrderOption.UNKNOWN.iconResFor()
    }

    fun setOptions(options: List<Option>?, isForEdit: Boolean) {
        // Any open popup is cancelled, since its anchor chip is about to be removed.
        dismissPopup()

        optionsContainer.removeAllViews()

        options?.forEach { option ->
            val visibleType = option.visibleType
            // Only a visibleType of exactly 0 hides an option; null or any other value, say 2,
            // shows it.
            if (visibleType == null || visibleType != 0L) {
                optionsContainer.addView(createOptionView(option))
            }
        }

        if (isForEdit) {
            // childCount is read after the chips are added, so it counts only the options that
            // were shown.
            optionsContainer.addView(createMoreButton(optionsContainer.childCount > 0))
        }
    }

    private fun dismissPopup() {
        activePopup?.cancel()
        activePopup = null
    }

    fun setOrderId(orderId: Long) {
        this.orderId = orderId
    }

    private fun showPopup(option: Option, view: View) {
        // A null type is reported as the string form of UNKNOWN.
        component.orderOptionsAnalytics().reportDetails((option.optionType ?: OrderOption.UNKNOWN).toString())
        val description = TextView(context)

        TextViewCompat.setTextAppearance(description, TextStyles.tooltipText)

        val controlFill = context.getColor(ColorRes.tooltipBackground)

        description.setBackgroundColor(controlFill)
        description.setTextColor(context.getColor(ColorRes.tooltipText))
        TypefaceHelper.applyRegularFontIfNeeded(true, description)

        // The popup is configured not to close on outside touches, so it stays until it is closed
        // or until dismissPopup cancels it.
        activePopup = CancellableJob.SnackbarBuilder(context)
            .anchor(view)
            .content(description)
            .backgroundColor(controlFill)
            .title(option.name)
            .gravity(Gravity.TOP)
            .dismissOnOutsideTouch(false)
            .withArrow(true)
            .showClose(true)
            .build()
        // start runs only after activePopup is assigned, so a later dismissPopup can cancel this
        // popup.
        activePopup!!.start()
    }

    companion object {
        private val defaultIconRes = DrawableIds.optionPlaceholder
    }
}
