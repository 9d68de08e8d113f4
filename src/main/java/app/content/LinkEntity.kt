/*
 * Holds a link string with its kind; equality and hashing use the string alone, so one value with
 * different kinds counts as the same link.
 */
package app.content

class LinkEntity(val value: String, val type: LinkType) {
  interface LinkType {
    object UrlLinkType : LinkType
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as LinkEntity
    if (value != other.value) return false

    return true
  }

  override fun hashCode(): Int = value.hashCode()
}
