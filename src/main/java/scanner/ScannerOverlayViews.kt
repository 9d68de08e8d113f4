/*
 * ScannerView dims everything outside its frame and outlines the frame. RectanglesView outlines
 * whatever rectangles it was last given. The two views share no state: a caller passes detected
 * rectangles to drawRectangles, which triggers a redraw.
 */
package scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The scanning frame over the camera preview: a centred square of 2/3 of the view's shorter side,
 * with the area around it dimmed. Codes are looked for inside [scanningRectangle].
 */
class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Black at alpha 128 of 255, roughly half-transparent, so the preview stays visible under the
     * dimmed area.
     */
    private val dimPaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // 3 dp in pixels, e.g. 9 px at density 3.
        strokeWidth = 3 * resources.displayMetrics.density
    }

    val scanningRectangle: RectF
        get() {
            // Recomputed from the current size on every read. For a 1080×1920 view: side 720, left
            // 180, top 600, so the frame spans 180,600 to 900,1320. Before layout, width and
            // height are 0, and the rectangle is empty at 0,0.
            val side = min(width, height) * 2f / 3f
            val left = (width - side) / 2f
            val top = (height - side) / 2f
            return RectF(left, top, left + side, top + side)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = scanningRectangle
        // Full-width bands above and below the frame, plus side bands only between frame.top and
        // frame.bottom, so the four bands never overlap and no area is dimmed twice.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, dimPaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, dimPaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, dimPaint)
        // Drawn after the dimming, so the stroke sits on top of the bands' edges.
        canvas.drawRect(frame, framePaint)
    }
}

/** Outlines the codes the scanner sees in the current frame. */
class RectanglesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var rectangles: List<RectF> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x4C, 0xAF, 0x50)
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun drawRectangles(rectangles: List<RectF>) {
        this.rectangles = rectangles
        // invalidate schedules onDraw so the new rectangles replace the old ones; it must be
        // called on the main thread.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rectangles.forEach { canvas.drawRect(it, paint) }
    }
}
