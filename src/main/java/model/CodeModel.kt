package model

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue

/**
 * Geometry and colours of a number-code field: one square slot per digit, side by side. The slot
 * count is the view's android:maxLength (4 when absent).
 */
class CodeModel(context: Context, attrs: AttributeSet?) {

    private val metrics = context.resources.displayMetrics

    val count: Int = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_COUNT)
        ?.takeIf { it > 0 } ?: DEFAULT_COUNT
    val slotSize: Float = dp(48f)
    val spacing: Float = dp(8f)
    val strokeWidth: Float = dp(2f)
    val textSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, metrics)
    val textColor: Int = Color.BLACK
    val boxColor: Int = Color.GRAY
    val activeColor: Int = Color.rgb(0x1E, 0x88, 0xE5)

    private val slots: List<RectF> = List(count) { index ->
        val left = index * (slotSize + spacing)
        RectF(left, 0f, left + slotSize, slotSize)
    }

    /** The slots' rectangles, in the view's padded coordinates. */
    fun items(): List<RectF> = slots

    fun width(): Float = count * slotSize + (count - 1) * spacing

    fun height(): Float = slotSize

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        const val DEFAULT_COUNT = 4
    }
}
