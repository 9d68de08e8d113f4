/*
 * Footer item whose key is always "instruction_footer", so every footer shares one key. Equality
 * and hashCode depend on title alone.
 */
package app.instructions

internal class TopUpCalsavoInstructionFooterItem(
    val title: String
) : KeyedItem("instruction_footer") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopUpCalsavoInstructionFooterItem) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "TopUpCalsavoInstructionFooterItem(title=$title)"
    }

}
