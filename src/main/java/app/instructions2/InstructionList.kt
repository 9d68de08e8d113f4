/*
 * Wraps instruction strings as cash-out instruction rows, each tagged with its zero-based
 * position, so ["a", "b"] becomes rows at indices 0 and 1.
 */
package app.instructions2

import app.instructions.CashOutCalsavoInstructionItem

class InstructionList(
    private val instructions: List<String>
) {

    internal fun withIndices(): List<CashOutCalsavoInstructionItem> {
        val result = mutableListOf<CashOutCalsavoInstructionItem>()

        instructions.forEachIndexed { index, text ->
            result += CashOutCalsavoInstructionItem(index, text)
        }

        return result
    }
}
