/*
 * Turns instruction strings into numbered top-up instruction rows. It adds one footer row with the
 * alias after them, but only when the alias is neither null nor blank.
 */
package app.instructions2

import app.instructions.TopUpCalsavoInstructionFooterItem
import app.instructions.TopUpCalsavoInstructionItem

class InstructionBlock(
    private val alias: String?,
    private val instructions: List<String>
) {

    fun toItems(): List<Any> {
        val result = mutableListOf<Any>()

        instructions.forEachIndexed { index, text ->
            result += TopUpCalsavoInstructionItem(
                index = index,
                title = text
            )
        }

        // An alias of "  " adds no footer, so two instructions with that alias give exactly two
        // rows.
        alias?.takeIf(String::isNotBlank)?.let {
            result += TopUpCalsavoInstructionFooterItem(it)
        }

        return result
    }
}
