package painter

import android.graphics.Canvas
import android.graphics.Paint
import model.CodeModel

/** Draws the cursor, a vertical bar in the middle of the slot the next digit goes into. */
class CursorPainter(private val model: CodeModel, private val numbers: List<Int>) : NumberPainter {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = model.activeColor
        strokeWidth = model.strokeWidth
    }

    override fun draw(canvas: Canvas, index: Int) {
        if (index != numbers.size) return
        val slot = model.items()[index]
        val margin = slot.height() / 4
        canvas.drawLine(slot.centerX(), slot.top + margin, slot.centerX(), slot.bottom - margin, paint)
    }
}
