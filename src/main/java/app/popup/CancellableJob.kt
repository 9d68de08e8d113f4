/*
 * Shows a bubble view in a PopupWindow placed beside an anchor view, with every setting read from
 * a SnackbarBuilder that the job keeps and reads again on each show. The content is either the
 * caller's view or a new TextView filled with the builder's text. It is measured before showing,
 * and offsets turns its size and the gravity into an offset from the anchor. A main-looper handler
 * can post a timed dismiss, and dismiss clears that post and the window, so show can open the
 * bubble again.
 */
package app.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tooltip bubble shown beside an anchor view in a popup window. [show] (or [start]) opens it;
 * [dismiss] (or [cancel]) closes it. It is built with [SnackbarBuilder].
 */
class CancellableJob private constructor(private val options: SnackbarBuilder) {
    /**
     * Set by show and cleared by dismiss; isShowing and dismiss both read it.
     */
    private var window: PopupWindow? = null
    /**
     * Main looper, so the timed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Also false once the popup closed itself on an outside touch, so show may then open it again.
     */
    val isShowing: Boolean
        get() = window?.isShowing == true

    /** Does nothing without an anchor, or while the bubble is already shown. */
    fun show() {
        val anchor = options.anchor ?: return
        if (isShowing) return
        // With no content view given, each show makes a new TextView.
        val content = options.content ?: TextView(options.context)
        if (content is TextView) {
            (options.text ?: options.title)?.let { content.text = it }
            options.textColor?.let { content.setTextColor(it) }
        }
        options.backgroundColor?.let { color ->
            if (content.background == null) {
                content.background = GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = options.cornerRadius.toFloat()
                }
            }
        }
        (content.parent as? ViewGroup)?.removeView(content)
        // Cancelable defaults to true, so by default any tap on the bubble closes it.
        if (options.cancelable || options.showClose) content.setOnClickListener { dismiss() }

        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isTouchable = options.touchable
        popup.isOutsideTouchable = options.dismissOnOutsideTouch
        // A style of 0 shows and hides the popup with no animation.
        popup.animationStyle = if (options.animated) android.R.style.Animation_Dialog else 0
        // Stored before showing, so a dismiss from the click listener or the timer reaches this
        // window.
        window = popup

        // Measured without limits so offsets gets the natural size before any layout pass.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val (x, y) = offsets(anchor, content.measuredWidth, content.measuredHeight)
        popup.showAsDropDown(anchor, x, y, Gravity.START or Gravity.TOP)
        // Posted once per show; dismiss removes it, so an old timer never closes a later bubble.
        if (options.autoDismiss) handler.postDelayed({ dismiss() }, AUTO_DISMISS_MS)
    }

    fun start() = show()

    fun dismiss() {
        // A null token removes every pending callback of this handler, including the timed
        // dismiss.
        handler.removeCallbacksAndMessages(null)
        window?.dismiss()
        // Cleared so isShowing turns false and show opens a new window next time.
        window = null
    }

    fun cancel() = dismiss()

    /** Offsets from the anchor's bottom-left corner, which is where showAsDropDown starts. */
    private fun offsets(anchor: View, width: Int, height: Int): Pair<Int, Int> {
        // Centres the bubble on the anchor; for an anchor 100 wide and content 160 wide this gives
        // -30, so it overhangs both sides.
        val centeredX = (anchor.width - width) / 2
        // Any gravity other than these four, TOP included, puts the bubble centred above the
        // anchor.
        return when (options.gravity) {
            Gravity.BOTTOM -> centeredX to options.marginTop + options.bottomPadding
            // The y offset centres it vertically: anchor height 40 and content height 60 give -50,
            // so both centres line up 20 below the anchor's top.
            Gravity.START, Gravity.LEFT -> -(width + options.marginEnd + options.edgeSize) to -(anchor.height + height) / 2
            Gravity.END, Gravity.RIGHT -> anchor.width + options.marginStart + options.edgeSize to -(anchor.height + height) / 2
            else -> centeredX to -(anchor.height + height + options.marginTop + options.bottomPadding)
        }
    }

    /** Collects the bubble's settings; several callers name the same setting differently. */
    class SnackbarBuilder(internal val context: Context) {
        internal var anchor: View? = null
        internal var content: View? = null
        internal var text: CharSequence? = null
        internal var title: CharSequence? = null
        /**
         * TOP by default, so the bubble sits above the anchor.
         */
        internal var gravity: Int = Gravity.TOP
        internal var cornerRadius: Int = 0
        internal var edgeSize: Int = 0
        /**
         * In pixels; marginTop and bottomPadding space it above or below, marginEnd and edgeSize
         * to the start side, marginStart and edgeSize to the end side.
         */
        internal var bottomPadding: Int = 0
        internal var marginStart: Int = 0
        internal var marginEnd: Int = 0
        internal var marginTop: Int = 0
        internal var cancelable: Boolean = true
        internal var showArrow: Boolean = false
        internal var showClose: Boolean = false
        internal var animated: Boolean = false
        internal var autoDismiss: Boolean = false
        internal var touchable: Boolean = true
        internal var transparentOverlay: Boolean = true
        internal var dismissOnOutsideTouch: Boolean = true
        /**
         * Null leaves the content's background untouched.
         */
        internal var backgroundColor: Int? = null
        internal var textColor: Int? = null

        fun anchorView(view: View) = apply { anchor = view }
        /**
         * Aliases write the same field, so the last call wins.
         */
        fun anchor(view: View) = anchorView(view)
        fun contentView(view: View) = apply { content = view }
        fun customView(view: View) = contentView(view)
        fun content(view: View) = contentView(view)
        fun text(value: CharSequence?) = apply { text = value }
        fun title(value: CharSequence?) = apply { title = value }
        fun gravity(value: Int) = apply { gravity = value }
        fun position(value: Int) = gravity(value)
        fun cornerRadius(px: Int) = apply { cornerRadius = px }
        fun edgeSize(px: Int) = apply { edgeSize = px }
        fun bottomPadding(px: Int) = apply { bottomPadding = px }
        fun marginStart(px: Int) = apply { marginStart = px }
        fun marginEnd(px: Int) = apply { marginEnd = px }
        fun marginTop(px: Int) = apply { marginTop = px }
        fun cancelable(value: Boolean) = apply { cancelable = value }
        fun showArrow(value: Boolean) = apply { showArrow = value }
        fun withArrow(value: Boolean) = showArrow(value)
        fun showClose(value: Boolean) = apply { showClose = value }
        fun animated(value: Boolean) = apply { animated = value }
        fun autoDismiss(value: Boolean) = apply { autoDismiss = value }
        fun touchable(value: Boolean) = apply { touchable = value }
        fun transparentOverlay(value: Boolean) = apply { transparentOverlay = value }
        fun dismissOnOutsideTouch(value: Boolean) = apply { dismissOnOutsideTouch = value }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun textColor(color: Int) = apply { textColor = color }

        /**
         * The job keeps this builder itself, so later setter calls change the next show.
         */
        fun build(): CancellableJob = CancellableJob(this)
    }

    private companion object {
        /**
         * The timed dismiss waits 3.5 seconds.
         */
        const val AUTO_DISMISS_MS = 3500L
    }
}
