/*
 * Icon source picked by one of six fixed icon types.
 */
package app.content

class IconResource(val type: IconType) : FileSource {
  private val tinted: Boolean = false

  sealed interface IconType {
    object PrimaryIconType : IconType
    object SecondaryIconType : IconType
    object TertiaryIconType : IconType
    object QuaternaryIconType : IconType
    object QuinaryIconType : IconType
    object SenaryIconType : IconType
  }

  /**
   * Two resources are equal exactly when their types match, and hashCode uses the type alone so
   * that it agrees with this.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as IconResource
    if (type != other.type) return false

    return true
  }

  override fun hashCode(): Int = type.hashCode()
}
