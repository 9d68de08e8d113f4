package painter

import android.graphics.Canvas
import android.graphics.Paint
import model.CodeModel

/** Draws the digit typed into a slot, centred; empty slots stay blank. */
class DigitPainter(private val model: CodeModel, private val numbers: List<Int>) : NumberPainter {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = model.textColor
        textSize = model.textSize
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas, index: Int) {
        val digit = numbers.getOrNull(index) ?: return
        val slot = model.items()[index]
        val baseline = slot.centerY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(digit.toString(), slot.centerX(), baseline, paint)
    }
}
