package app.widget2

import android.widget.EditText

open class EditTextAdapter(
  private val editText: EditText
) {
  private val defaultSelectionMode: Int = 1

  public open fun getText(): String = editText.text.toString()

  public open fun setText(value: String) {
    editText.setText(value)
  }

  public open fun getSelectionMode(): Int = defaultSelectionMode

  public open fun isReadOnly(): Boolean = false

  public open fun normalize(text: String): String = text

  public open fun computeCursorPosition(
    oldText: String,
    text: String,
    isLeaveInput: Boolean
  ): Int = when (isLeaveInput) {
    true -> text.length
    else -> {
      // A cursor at the end of the field follows the end of the new text: field length 4, cursor
      // 4, new length 6 gives 6.
      val selectionEnd = when (editText.selectionEnd) {
        editText.text.length -> text.length
        else -> editText.selectionEnd
      }
      // Clamps so shortened text never gets a cursor past its end.
      minOf(text.length, selectionEnd)
    }
  }

  /** [computeCursorPosition] as the field calls it, on the text typed before normalizing. */
  @JvmName("computeCursorPositionFrom")
  public fun String.computeCursorPosition(text: String, isLeaveInput: Boolean): Int =
    computeCursorPosition(this, text, isLeaveInput)
}

/** The adapter's text, input type and validity as the field reads them (Kotlin property form). */
public var EditTextAdapter.text: String
  get() = getText()
  set(value) = setText(value)

public val EditTextAdapter.selectionMode: Int
  get() = getSelectionMode()

public val EditTextAdapter.isReadOnly: Boolean
  get() = isReadOnly()
