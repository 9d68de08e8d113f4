package painter

import android.graphics.Canvas
import android.graphics.Paint
import model.CodeModel

/** Outlines each slot; the slot the next digit goes into is outlined in the active colour. */
class BoxPainter(private val model: CodeModel, private val numbers: List<Int>) : NumberPainter {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = model.strokeWidth
    }

    override fun draw(canvas: Canvas, index: Int) {
        val slot = model.items()[index]
        paint.color = if (index == numbers.size) model.activeColor else model.boxColor
        val inset = model.strokeWidth / 2
        canvas.drawRoundRect(
            slot.left + inset, slot.top + inset, slot.right - inset, slot.bottom - inset,
            model.strokeWidth * 2, model.strokeWidth * 2, paint
        )
    }
}
