package app.instructions2

import app.instructions.InstructionFooterItem
import app.instructions.TopUpInstructionItem

class InstructionBlock(
    private val alias: String?,
    private val instructions: List<String>
) {

    fun toItems(): List<Any> {
        val result = mutableListOf<Any>()

        instructions.forEachIndexed { index, text ->
            result += TopUpInstructionItem(
                index = index,
                text = text
            )
        }

        // The footer always comes after every step, and only when alias has a non-whitespace
        // character.
        alias?.takeIf(String::isNotBlank)?.let {
            result += InstructionFooterItem(it)
        }

        return result
    }
}
