/*
 * Adds a url and message to SimpleListItem's id and type. Equality needs the same runtime class,
 * the parent's equals and matching url and message, and hashCode folds both into the parent's
 * hash.
 */
package app.driver.model

import com.priravik.remote.dto.SimpleListItem

class CalsavoBannerMenuItem(
    override var id: String?,
    override val type: String?,
    val url: String,
    val message: String
) : SimpleListItem(id = id, type = type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of any other class is never equal, even if
        // it shares id and type.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as CalsavoBannerMenuItem
        if (url != other.url) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
