package app.inn

import com.google.gson.Gson
import com.priravik.remote.dto.InnNumberProperties
import com.priravik.remote.dto.SimpleListItem

/**
 * The tax id (INN) screen's data: the number, the toolbar texts and the item's properties
 * (info and description texts, whether the number may be changed and self-employment is on).
 */
data class InnData(
    val inn: String = "",
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val subDescription: String? = null,
    val changeAllowed: Boolean = false,
    val activated: Boolean = false
) {
    companion object {
        /**
         * The "Driver_Inn" profile item with the number from the self-employment response. The
         * item's Properties is a JSON string; without it every property falls back to null or false.
         */
        fun fromItem(item: SimpleListItem, inn: String): InnData {
            val properties = item.properties?.takeIf(String::isNotBlank)
                ?.let { Gson().fromJson(it, InnNumberProperties::class.java) }
            return InnData(
                inn = inn,
                title = item.title,
                subtitle = item.subTitle,
                description = properties?.info,
                subDescription = properties?.description,
                changeAllowed = properties?.changeAllowed == true,
                activated = properties?.selfEmploymentIsActive == true
            )
        }
    }
}
