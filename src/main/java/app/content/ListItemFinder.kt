/*
 * Returns the first item of the given type, or null; Unknown types match by their value.
 */
package app.content

class ListItemFinder(private val items: List<ListItem>) {
  fun findByType(type: ListItem.ListItemType): ListItem? = items.firstOrNull { it.type == type }
}
