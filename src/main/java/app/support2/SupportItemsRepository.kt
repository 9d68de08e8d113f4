/*
 * Fetches the about entries from the feedback API and maps each one into a support item with a
 * title, subtitle and link. A null title, subtitle or value becomes an empty string. Outside links
 * keep their value, and any type other than feedback or outside gets an Unknown link type named
 * from the DTO type's text.
 */
package app.support2

import api.remote.FeedbackApi
import app.model.Link
import com.priravik.remote.dto.SupportItemTypeDto
import support.IgnoreController as SupportItem

class SupportItemsRepository(private val api: FeedbackApi) {

    suspend fun getSupportItems(): List<SupportItem> {
        return api.getAbout().map {
            val title = it.title.orEmpty()
            val subTitle = it.subTitle.orEmpty()
            val link = when (it.type) {
                // Feedback items ignore value and always use Link.FEEDBACK.
                SupportItemTypeDto.FEEDBACK -> Link.FEEDBACK
                SupportItemTypeDto.OUTSIDE_LINK -> Link(value = it.value.orEmpty(), type = Link.LinkType.Outside)
                else -> Link(value = it.value.orEmpty(), type = Link.LinkType.Unknown(it.type.toString()))
            }
            SupportItem(title = title, subTitle = subTitle, link = link)
        }
    }
}
