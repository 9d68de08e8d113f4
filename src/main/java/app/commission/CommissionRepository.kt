/*
 * Calls the commission API with the ids of the chosen auto and tariff, then maps the response DTOs
 * into domain models. fetchCommissions is the public entry point. The private mappers turn
 * commission items, the optional warning block and the recommendations into one CommissionsInfo,
 * tagging every link as internal or outside.
 */
package app.commission

import api.remote.CommissionApi
import app.model.Link
import com.priravik.remote.dto.commission.CommissionDto
import com.priravik.remote.dto.commission.CommissionsInfoDto
import com.priravik.remote.dto.commission.RecommendationDto

class CommissionRepository(
    private val menuApi: CommissionApi
) {
    private fun mapItem(item: CommissionDto.ItemDto): Commission.Item {
        return Commission.Item(
            value = item.value,
            title = item.title,
            accent = item.accent
        )
    }

    private fun mapRecommendation(item: RecommendationDto): Commission.Recommendation {
        // A link counts as outside only when its text starts with "http", which also covers
        // "https". Anything else, such as a relative path, becomes internal. A null image link
        // gives a null icon.
        return Commission.Recommendation(
            iconLink = item.imageLink?.let {
                Link(
                    value = it,
                    type = Link.LinkType.Outside
                )
            },
            title = item.title,
            link = if (!item.link.startsWith("http"))
                Link(
                    value = item.link,
                    type = Link.LinkType.Internal
                ) else Link(
                value = item.link,
                type = Link.LinkType.Outside
            )
        )
    }

    private fun mapWarning(item: CommissionsInfoDto.WarningBlock): Commission.Warning {
        // The warning link is always tagged outside, without the http check used for
        // recommendations.
        return Commission.Warning(
            title = item.title,
            link = Link(item.link, Link.LinkType.Outside)
        )
    }

    private fun mapCommission(commission: CommissionDto): Commission {
        return Commission(
            name = commission.name,
            items = commission.items.map(::mapItem)
        )
    }

    /**
     * Only the two ids reach the API, so the titles and selected flags of driverAuto and tariff
     * play no part. A missing warning block maps to null.
     */
    suspend fun fetchCommissions(driverAuto: Commission.DriverAuto, tariff: Commission.Tariff) = with(
        menuApi.calculateCommission(
            driverAuto = driverAuto.id,
            tariff = tariff.id
        )
    ) {
        CommissionsInfo(
            commissions = commissions.map(::mapCommission),
            warning = warningBlock?.let(::mapWarning),
            recommendations = recommendations.map(::mapRecommendation)

        )
    }
}
