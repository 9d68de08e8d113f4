package Qh

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Minified name of the tooltip balloon that points at an anchor view: built by [k_2], shown by
 * Q(), dismissed by N().
 */
class g_2 private constructor(private val builder: k_2) {
    private val popup = PopupWindow(
        builder.content,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply {
        isOutsideTouchable = builder.dismissOnOutsideTouch
        isFocusable = false
        elevation = builder.elevation
        if (builder.content?.background == null) setBackgroundDrawable(ColorDrawable(builder.backgroundColor))
        setOnDismissListener { builder.onDismiss?.invoke() }
    }

    /** Shows the balloon above (or, for other gravities, below) its anchor. */
    fun Q() {
        val anchor = builder.anchor ?: return
        if (popup.isShowing || anchor.windowToken == null) return
        val content = popup.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val yOffset = if (builder.gravity == Gravity.TOP) -(anchor.height + content.measuredHeight + builder.arrowSize) else builder.arrowSize
        popup.showAsDropDown(anchor, builder.margin, yOffset)
        builder.onShow?.invoke()
    }

    /** Dismisses the balloon. */
    fun N() {
        if (popup.isShowing) popup.dismiss()
    }

    /** Builds a balloon; each setter gives the builder back. */
    class k_2(private val context: Context) {
        internal var dismissOnOutsideTouch = true
        internal var content: TextView? = null
        internal var anchor: View? = null
        internal var gravity = Gravity.TOP
        internal var backgroundColor = 0
        internal var arrowSize = 0
        internal var margin = 0
        internal var elevation = 0f
        internal var onShow: (() -> Unit)? = null
        internal var onDismiss: (() -> Unit)? = null
        private var textRes = 0
        private var textColor: Int? = null
        private var padding = 0

        /** Whether a touch outside dismisses it. */
        fun H(value: Boolean) = apply { dismissOnOutsideTouch = value }

        /** The text view that shows the text. */
        fun M(view: TextView) = apply { content = view }

        /** The view it points at. */
        fun G(view: View) = apply { anchor = view }

        fun T(stringRes: Int) = apply { textRes = stringRes }

        fun V(color: Int) = apply { textColor = color }

        /** Which side of the anchor it shows on. */
        fun O(value: Int) = apply { gravity = value }

        fun I(color: Int) = apply { backgroundColor = color }

        /** The gap to the anchor, in pixels. */
        fun J(value: Int) = apply { arrowSize = value }

        /** The horizontal offset from the anchor, in pixels. */
        fun K(value: Int) = apply { margin = value }

        fun P(value: Float) = apply { elevation = value }

        /** The text's padding, in pixels. */
        fun S(value: Int) = apply { padding = value }

        /** Runs when it is shown. */
        fun R(listener: () -> Unit) = apply { onShow = listener }

        /** Runs when it is dismissed. */
        fun Q(listener: () -> Unit) = apply { onDismiss = listener }

        fun L(): g_2 {
            val view = content ?: TextView(context).also { content = it }
            if (textRes != 0) view.setText(textRes)
            textColor?.let(view::setTextColor)
            view.setPadding(padding, padding, padding, padding)
            return g_2(this)
        }
    }
}
