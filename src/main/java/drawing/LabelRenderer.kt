package drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.ui.widgets.dpToPx
import map.ColorRes

/**
 * Draws the map icon of an order shown with its price: a rounded label holding the text, on a
 * pointer that marks the order's place. A selected order's label is filled with the accent colour,
 * the others are white with accent text. An order with an arrow gets a mark on the label's left,
 * an auction order one on its right.
 */
class LabelRenderer(private val context: Context) {

    fun render(text: String, selected: Boolean, hasArrow: Boolean, hasAuction: Boolean): Bitmap {
        val accent = context.getColor(ColorRes.accent)
        val background = context.getColor(ColorRes.circleBackground)
        val padding = dpToPx(context, 8).toFloat()
        val pointer = dpToPx(context, 6).toFloat()
        val mark = dpToPx(context, 6).toFloat()

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpToPx(context, 14).toFloat()
            color = if (selected) background else accent
            isFakeBoldText = true
        }
        val textWidth = textPaint.measureText(text)
        val markWidth = (if (hasArrow) mark + padding / 2 else 0f) + (if (hasAuction) mark + padding / 2 else 0f)
        val width = (textWidth + markWidth + padding * 2).coerceAtLeast(padding * 4)
        val labelHeight = textPaint.textSize + padding * 2
        val bitmap = Bitmap.createBitmap(width.toInt() + 1, (labelHeight + pointer).toInt() + 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = if (selected) accent else background
        }
        val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(context, 1).toFloat()
            color = accent
        }
        val label = RectF(0f, 0f, width, labelHeight)
        canvas.drawRoundRect(label, padding, padding, fill)
        canvas.drawRoundRect(label, padding, padding, rim)
        val tip = Path().apply {
            moveTo(width / 2 - pointer, labelHeight)
            lineTo(width / 2, labelHeight + pointer)
            lineTo(width / 2 + pointer, labelHeight)
            close()
        }
        canvas.drawPath(tip, fill)

        var x = padding
        val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textPaint.color }
        if (hasArrow) {
            val arrow = Path().apply {
                moveTo(x, labelHeight / 2 - mark / 2)
                lineTo(x + mark, labelHeight / 2)
                lineTo(x, labelHeight / 2 + mark / 2)
                close()
            }
            canvas.drawPath(arrow, markPaint)
            x += mark + padding / 2
        }
        canvas.drawText(text, x, labelHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        if (hasAuction) {
            canvas.drawCircle(width - padding - mark / 2, labelHeight / 2, mark / 2, markPaint)
        }
        return bitmap
    }
}
