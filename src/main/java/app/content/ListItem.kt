/*
 * Describes a list entry with an image, texts and a button; Unknown keeps a raw type string that
 * fits none of the named kinds.
 */
package app.content

class ListItem(
  val type: ListItemType,
  val imageUrl: String,
  val title: String,
  val description: String,
  val button: String,
) {
  interface ListItemType {
    object ConnectedState : ListItemType

    object NeedConnectState : ListItemType

    object CalsavoKind : ListItemType

    data class Unknown(val value: String) : ListItemType
  }
}
