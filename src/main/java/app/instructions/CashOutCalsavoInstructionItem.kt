package app.instructions

/**
 * Key comes from index alone. Index 2 gives "instruction_2", the same key
 * TopUpCalsavoInstructionItem builds for index 2.
 */
internal class CashOutCalsavoInstructionItem(val index: Int, val title: String) :
    KeyedItem("instruction_$index") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashOutCalsavoInstructionItem) return false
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
        return "CashOutCalsavoInstructionItem(index=$index, title=$title)"
    }


}
