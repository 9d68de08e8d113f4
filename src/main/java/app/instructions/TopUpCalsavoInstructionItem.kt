/*
 * Instruction step keyed "instruction_<index>", so index 0 gives "instruction_0". Equality and
 * hashCode use index and title.
 */
package app.instructions

internal class TopUpCalsavoInstructionItem(val index: Int, val title: String) :
    KeyedItem("instruction_$index") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A CashOutCalsavoInstructionItem with the same index shares the key but is never equal
        // here because of this type check.
        if (other !is TopUpCalsavoInstructionItem) return false
        if (index != other.index) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopUpCalsavoInstructionItem(index=$index, title=$title)"
    }
}
