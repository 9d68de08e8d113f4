/*
 * Builds the toolbar label text from driver status, fare text and the pending order id.
 */
package app.toolbar

import air.DriverStatusRepository
import app.AppState
import app.currency.CurrencySymbolReader
import app.organization.DisplayFlagFetcher
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OrganizationLabelFlow(
    private val canShowOrganizationName: DisplayFlagFetcher,
    private val currentDriverStatusRepository: DriverStatusRepository,
    private val getCurrencySymbol: Lazy<CurrencySymbolReader>
) {
    /**
     * Recomputes the label on each driver status emission, including reading the display flag
     * again.
     */
    fun createLabelFlow(): Flow<String> = currentDriverStatusRepository.observe().map { currentDriverStatus ->
        val carInfoAndFare = if (AppState.hasFareText() && currentDriverStatus != null && currentDriverStatus.withoutOrder()) {
            AppState.formatFareText(getCurrencySymbol.get().getCurrencySymbol())!!.let { fareTextInfo ->
                if (fareTextInfo.isNotBlank())
                    "$fareTextInfo, ${currentDriverStatus.appBarString}".toString()
                else
                    ""
            }
        } else {
            ""
        }

        val canShowOrganizationName = canShowOrganizationName.fetch()
        val organizationNameString =
            if (canShowOrganizationName && !AppState.pendingOrderId.isNullOrBlank())
                // With fare "12", app bar string "A1" and pending id "77", the label is "12, A1,
                // 77"; with no fare part it is just "77".
                carInfoAndFare + (if (carInfoAndFare.isNotBlank()) ", " else "") + AppState.pendingOrderId
            else
                carInfoAndFare

        organizationNameString
    }
}
