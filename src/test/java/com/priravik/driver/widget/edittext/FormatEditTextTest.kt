package com.priravik.driver.widget.edittext

import android.text.InputType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A plain form field hands on what is typed and reads and writes its text through its formatter. */
@RunWith(RobolectricTestRunner::class)
class FormatEditTextTest {

    @Test
    fun aPlainFieldHandsOnTypedTextAndTakesRawText() {
        val field = FormatEditText(RuntimeEnvironment.getApplication(), null)
        val seen = mutableListOf<String>()
        field.textChangedListener = { seen += it }

        field.setText("Riga 5")
        assertEquals("Riga 5", field.rawText)

        field.rawText = "Tallinn"
        assertEquals("Tallinn", field.text.toString())
        assertEquals(listOf("Riga 5", "Tallinn"), seen)
        assertEquals(InputType.TYPE_CLASS_TEXT, field.inputType)
    }
}
