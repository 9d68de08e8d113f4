package app.groups

/**
 * Empty order and zone items stay hidden unless the caller sets these flags.
 */
internal data class OrderGroupsContext(
    val orderGroups: List<Any>,
    val emptyOrdersItemsVisible: Boolean = false,
    val emptyZonesItemsVisible: Boolean = false
)
