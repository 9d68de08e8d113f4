package app.instructions2

import app.instructions.CashOutInstructionItem

class InstructionList(
    private val instructions: List<String>
) {

    fun withIndices(): List<CashOutInstructionItem> {
        val result = mutableListOf<CashOutInstructionItem>()

        // Indices start at 0 and follow list order; an empty list yields no items.
        instructions.forEachIndexed { index, text ->
            result += CashOutInstructionItem(index, text)
        }

        return result
    }
}
