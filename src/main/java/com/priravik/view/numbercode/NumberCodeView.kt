/*
 * Custom view that collects a fixed-length numeric code from key events and draws it with three
 * painters. Digit and delete key-ups edit the numbers list, which is the same instance handed to
 * each painter. Each edit then fires numberCodeChange with a completion flag and invalidates. The
 * code length and measured size come from CodeModel, built from the view's XML attributes. The
 * entered digits survive state saving through NumbersState, which writes them after the parent
 * state into the parcel.
 */
package com.priravik.view.numbercode

import model.CodeModel
import android.content.Context
import android.graphics.Canvas
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import painter.BoxPainter
import painter.CursorPainter
import painter.DigitPainter
import painter.NumberPainter

class NumberCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val codeModel = CodeModel(context, attrs)

    private val numbers = mutableListOf<Int>()

    /**
     * Receives the live backing list, not a copy, plus whether its size has reached the item
     * count; callers that keep the list should copy it.
     */
    var numberCodeChange: (List<Int>, Boolean)-> Unit = DefaultNumberCodeListener

    /**
     * Built on first draw; each painter gets the same numbers instance, so edits show without
     * passing the list again. For every item the order is digit, box, cursor.
     */
    private val painters: List<NumberPainter> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            DigitPainter(codeModel, numbers),
            BoxPainter(codeModel, numbers),
            CursorPainter(codeModel, numbers)
        )
    }

    /**
     * Lets the view take focus on touch, so it can receive key events from the keyboard.
     */
    init {
        focusable = FOCUSABLE_AUTO
        isFocusableInTouchMode = true
    }

    /**
     * Returns the backing list itself, so it reflects later edits.
     */
    fun getNumbers(): List<Int> = numbers

    /**
     * Asks for a numeric keyboard; a BaseInputConnection with fullEditor false turns committed
     * text into key events, which reach onKeyUp.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        outAttrs?.inputType = InputType.TYPE_CLASS_NUMBER
        return BaseInputConnection(this, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = paddingLeft.toFloat()
        val paddingTop = paddingTop.toFloat()

        // Padding is applied once by translating the canvas, so painters draw in content
        // coordinates; restoreToCount in finally undoes it even if a painter throws.
        val save = canvas.save()
        canvas.translate(paddingLeft, paddingTop)
        try {
            // Every painter is called once per item index, e.g. a 4-item model gives 12 draw
            // calls.
            repeat(codeModel.items().size) {
                painters.forEach { painter ->
                    painter.draw(canvas, it)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * Acts on key-up only. Both handled keys return true even when nothing changes, that is when
     * deleting from an empty list or typing into a full one.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (numbers.isNotEmpty()) {
                numbers.removeLast()
                numberCodeChange.invoke(numbers, false)
                invalidate()
            }
            return true
        } else if (keyCode in KeyEvent.KEYCODE_0.rangeTo(KeyEvent.KEYCODE_9)) {
            if (numbers.size < codeModel.items().size) {
                // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit, e.g.
                // KEYCODE_7 gives 7.
                numbers.add(keyCode - KeyEvent.KEYCODE_0)
                // Completion becomes true on the digit that fills the code, e.g. the 4th in a
                // 4-item model.
                numberCodeChange.invoke(numbers, numbers.size == codeModel.items().size)
                invalidate()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Size comes only from padding plus the model's content size; the measure specs from the
        // parent are not applied.
        setMeasuredDimension(
            (paddingLeft + paddingRight + codeModel.width()).toInt(),
            (paddingTop + paddingBottom + codeModel.height()).toInt()
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is NumbersState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.getSuperState())
        // Restoring goes through setNumbers, so the listener fires with the restored digits.
        setNumbers(state.getNumbers())
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the parent has no state to save, nothing is saved and the digits are not kept.
        val superState = super.onSaveInstanceState() ?: return null

        return NumbersState(superState, numbers.toList())
    }

    fun setNumbers(numbers: List<Int>) {
        this.numbers.clear()
        // Entries beyond the item count are dropped; values are not checked to lie in 0 to 9.
        this.numbers.addAll(numbers.take(codeModel.items().size))
        // The listener fires even when the list is unchanged.
        numberCodeChange.invoke(this.numbers, this.numbers.size == codeModel.items().size)
        invalidate()
    }

    private class NumbersState(
        private val state: Parcelable,
        private val numbers: List<Int>
    ) : BaseSavedState(state) {

        fun getNumbers() = numbers

        /**
         * Writes the parent state, then the count, then each digit; createFromParcel reads them
         * back in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(state, flags)
            parcel.writeInt(numbers.size)
            numbers.forEach { parcel.writeInt(it) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NumbersState> = NumbersStateCreator()
        }

        private class NumbersStateCreator : Parcelable.Creator<NumbersState> {

            override fun createFromParcel(parcel: Parcel): NumbersState {
                // The parent state is read with this class's loader; the non-null assertion below
                // relies on it having been written non-null, which onSaveInstanceState ensures.
                val superState = parcel.readParcelable<Parcelable>(NumbersState::class.java.classLoader)
                val size = parcel.readInt()
                val numbers = mutableListOf<Int>()
                repeat(size) { numbers.add(parcel.readInt()) }
                return NumbersState(superState!!, numbers)
            }

            override fun newArray(size: Int): Array<NumbersState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
