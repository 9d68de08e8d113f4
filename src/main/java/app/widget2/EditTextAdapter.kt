package app.widget2

import android.widget.EditText

open class EditTextAdapter(
  private val editText: EditText
) {
  private val selectionMode: Int = 1

  public open fun getText(): String = editText.text.toString()

  public open fun setText(value: String) {
    editText.setText(value)
  }

  public open fun getSelectionMode(): Int = selectionMode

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
}
