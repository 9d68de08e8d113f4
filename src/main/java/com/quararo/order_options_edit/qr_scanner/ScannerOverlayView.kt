/*
 * Draws a dimmed camera-scanner overlay with a clear square frame in the middle, marks the frame's
 * corners, and places child views above or below that frame. onMeasure computes the frame
 * geometry, sizes the rounded drawable to sit inside the frame, and measures the children.
 * onLayout then positions the children around the frame, and onDraw paints the dim bands and
 * corner strokes from the same frame fields. The frame fields stay zero until the first measure
 * pass, so getScanningRectangle returns an empty rectangle before then.
 */
package com.quararo.order_options_edit.qr_scanner

import res.DrawableIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.ui.widgets.dpToPx
import scanner.ScannerStyleable
import scanner.ViewIds

class ScannerOverlayView(context: Context, attrs: AttributeSet) :
    ViewGroup(context, attrs) {
    /**
     * Frame geometry in this view's pixel coordinates, written only by onMeasure and read by
     * layout, drawing and getScanningRectangle.
     */
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var frameLeft: Int = 0
    private var frameTop: Int = 0
    /**
     * Reused on each measure pass to hold the frame rectangle rounded and inset, and then handed
     * to the drawable as its bounds.
     */
    private val scanBounds = Rect()
    private val cornerPath = Path()

    private var overlayColor: Int = 0
    private var borderColor: Int? = null
    private var borderWidth: Int? = null
    private var cornerLength: Int? = null
    private var insetPadding: Int = 0

    private var overlayDrawable: Drawable? = null

    private var backgroundPaint: Paint? = null
    private var borderPaint: Paint? = null

    init {
        context.theme
            .obtainStyledAttributes(attrs, ScannerStyleable.ScannerOverlayView, 0, 0)
            .apply {
                // The finally block recycles the TypedArray even if one of the getters throws.
                try {
                    overlayColor = getColor(
                        ScannerStyleable.overlayColor,
                        Color.argb(0x80, 0, 0, 0)
                    )
                    borderColor = getColor(
                        ScannerStyleable.borderColor,
                        Color.argb(0xFF, 0xAF, 0xED, 0x44)
                    )
                    borderWidth = getDimensionPixelSize(ScannerStyleable.borderWidth, 8)
                    cornerLength = getDimensionPixelSize(ScannerStyleable.cornerLength, 60)
                    insetPadding = getDimensionPixelSize(ScannerStyleable.insetPadding, 60)
                } finally {
                    recycle()
                }
            }

        // A ViewGroup skips onDraw by default, so without this line no overlay or corners would
        // appear.
        setWillNotDraw(false)

        overlayDrawable = ContextCompat.getDrawable(context, DrawableIds.bg_qr_scanner_rounded_overlay)
        // With SRC_OUT the filter color is kept only where the drawable's own pixels are
        // transparent.
        overlayDrawable?.colorFilter =
            PorterDuffColorFilter(Color.argb(50, 0, 0, 0), PorterDuff.Mode.SRC_OUT)

        // This must run after the attributes are read, because the paints copy overlayColor and
        // borderColor, and borderColor!! depends on that assignment.
        initPaints()
    }

    /**
     * Children get MarginLayoutParams because measureChildWithMargins in onMeasure expects that
     * type.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    // ====================================================================================
    // ==================================== Painting =====================================
    // ====================================================================================
    private fun initPaints() {
        backgroundPaint = Paint(0)
        backgroundPaint!!.apply {
            color = overlayColor
            style = Paint.Style.FILL
        }

        borderPaint = Paint()
        borderPaint!!.apply {
            color = borderColor!!
            style = Paint.Style.STROKE
            strokeWidth = borderWidth?.toFloat() ?: 2f
            isAntiAlias = true
        }
    }

    private fun layoutBelowFrame(child: View) {
        val padding = dpToPx(context, 24)
        val top = frameTop + frameHeight + padding
        val bottom = top + child.measuredHeight
        // The free space is the width between the two side gutters. With a 1080px width, frameLeft
        // 189 and a 500px child, the margin is 202, so the child spans 391..891 and its right edge
        // meets the frame's right edge.
        val freeSpace = measuredWidth - frameLeft * 2
        val margin = (freeSpace - child.measuredWidth)
        child.layout(frameLeft + margin, top, frameLeft + margin + child.measuredWidth, bottom)
    }

    private fun layoutAboveFrame(child: View) {
        val padding = dpToPx(context, 24)
        // The child's bottom sits a padding of dpToPx(context, 24) above the frame top, and it
        // extends upward by its measured height.
        val bottom = frameTop - padding
        val top = bottom - child.measuredHeight
        val freeSpace = measuredWidth - frameLeft * 2
        val margin = (freeSpace - child.measuredWidth)
        child.layout(frameLeft + margin, top, frameLeft + margin + child.measuredWidth, bottom)
    }

    /**
     * Rejecting other params types makes the ViewGroup convert them through
     * generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * A new RectF is built on each call from the frame fields; it stays empty until the view has
     * been measured.
     */
    fun getScanningRectangle(): RectF {
        return RectF(
            frameLeft.toFloat(),
            frameTop.toFloat(),
            (frameLeft + frameWidth).toFloat(),
            (frameTop + frameHeight).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw the drawable overlay below everything
        overlayDrawable?.draw(canvas)

        // These four rectangles cover everything outside the frame: full-width bands above and
        // below it, and two strips to its left and right.
        canvas.drawRect(0f, 0f, width.toFloat(), frameTop.toFloat(), backgroundPaint!!)
        canvas.drawRect(
            0f,
            (frameTop + frameHeight).toFloat(),
            width.toFloat(),
            height.toFloat(),
            backgroundPaint!!
        )
        canvas.drawRect(
            0f,
            frameTop.toFloat(),
            frameLeft.toFloat(),
            (frameTop + frameHeight).toFloat(),
            backgroundPaint!!
        )
        canvas.drawRect(
            (frameLeft + frameWidth).toFloat(),
            frameTop.toFloat(),
            width.toFloat(),
            (frameTop + frameHeight).toFloat(),
            backgroundPaint!!
        )

        // Draw corners
        val rect = getScanningRectangle()
        // Each arm runs cornerLength pixels from the corner along both edges. With 60, the
        // top-left mark goes from (left, top+60) to (left, top) to (left+60, top).
        val cornerLength = cornerLength ?: 2
        val halfLength = cornerLength.toFloat()

        // Drop the corners of the previous draw
        cornerPath.reset()

        // Top-left corner
        cornerPath.moveTo(rect.left, rect.top + halfLength)
        cornerPath.lineTo(rect.left, rect.top)
        cornerPath.lineTo(rect.left + halfLength, rect.top)
        canvas.drawPath(cornerPath, borderPaint!!)

        // Top-right corner
        cornerPath.moveTo(rect.right, rect.top + halfLength)
        cornerPath.lineTo(rect.right, rect.top)
        cornerPath.lineTo(rect.right - halfLength, rect.top)
        canvas.drawPath(cornerPath, borderPaint!!)

        // Bottom-right corner
        cornerPath.moveTo(rect.right, rect.bottom - halfLength)
        cornerPath.lineTo(rect.right, rect.bottom)
        cornerPath.lineTo(rect.right - halfLength, rect.bottom)
        canvas.drawPath(cornerPath, borderPaint!!)

        // Bottom-left corner
        cornerPath.moveTo(rect.left, rect.bottom - halfLength)
        cornerPath.lineTo(rect.left, rect.bottom)
        cornerPath.lineTo(rect.left + halfLength, rect.bottom)
        canvas.drawPath(cornerPath, borderPaint!!)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (child in children) {
            // Only children with these two ids are given positions here.
            when(child.id) {
                ViewIds.above_scan_frame -> layoutAboveFrame(child)
                ViewIds.below_scan_frame -> layoutBelowFrame(child)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        // The frame is a square 65% of the smaller side, centered. For 1080x1920 that gives
        // frameWidth 702, frameLeft 189 and frameTop 609.
        frameWidth = (kotlin.math.min(measuredWidth, measuredHeight) * 0.65).toInt()
        frameHeight = frameWidth
        frameLeft = (measuredWidth - frameWidth) / 2
        frameTop = (measuredHeight - frameHeight) / 2

        // Fit the drawable overlay inside the scanning frame
        getScanningRectangle().round(scanBounds)
        // With the default insetPadding of 60, the 189..891 by 609..1311 frame shrinks to 249..831
        // by 669..1251 for the drawable.
        scanBounds.inset(insetPadding, insetPadding)
        overlayDrawable?.bounds = scanBounds

        // Measure every child within the frame's horizontal bounds
        for (child in children) {
            // Passing frameLeft * 2 as the used width leaves each child about the frame's width to
            // fill; no height is reserved.
            measureChildWithMargins(child, widthMeasureSpec, frameLeft * 2, heightMeasureSpec, 0)
        }
    }
}
