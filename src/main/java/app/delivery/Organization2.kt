/*
 * Holds an organization's base id, id and name, and provides one shared empty instance with zero
 * ids and a blank name.
 */
package app.delivery

data class Organization2(
    val baseId: Long,
    val id: Long,
    val name: String,
) {
    override fun toString(): String = "Organization(baseId=$baseId, id=$id, name=$name)"

    companion object {
        /**
         * Returns the same instance on every call.
         */
        fun empty() = EMPTY

        private val EMPTY = Organization2(
            baseId = 0,
            id = 0,
            name = "",
        )
    }
}
