/*
 * Immutable models for the commission screen: each commission holds display items, and the nested
 * types carry warnings, recommendations and the selectable autos with their tariffs.
 */
package app.commission

import app.model.Link

data class Commission(val name: String?, val items: List<Item>) {
    data class Item(val value: String, val title: String, val accent: Boolean)
    data class Warning(val title: String, val link: Link)
    data class DriverAuto(val id: Int, val title: String, val subtitle: String, val selected: Boolean, val tariffs: TariffList)
    data class Tariff(val id: Int, val title: String, val selected: Boolean)

    data class Recommendation(
        val iconLink: Link?,
        val title: String,
        val link: Link
    )
}
