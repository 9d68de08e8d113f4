/*
 * Injection factory for OrganizationLabelFlow. It resolves the display flag fetcher and driver
 * status repository eagerly on each get. The currency symbol reader is passed on as a lazy handle.
 */
package app.toolbar

import air.DriverStatusRepository
import app.currency.CurrencySymbolReader
import app.organization.DisplayFlagFetcher
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider

class OrganizationLabelFlowProvider(
    private val canShowOrganizationName: Provider<DisplayFlagFetcher>,
    private val currentDriverStatusRepository: Provider<DriverStatusRepository>,
    private val getCurrencySymbol: Provider<CurrencySymbolReader>,
) : Factory<OrganizationLabelFlow> {

    /**
     * DoubleCheck.lazy defers resolving the currency reader until the label needs a fare, then
     * caches it for that label flow instance.
     */
    override fun get(): OrganizationLabelFlow =
        newInstance(
                canShowOrganizationName.get(),
                currentDriverStatusRepository.get(),
                DoubleCheck.lazy(getCurrencySymbol)
        )

    companion object {
        // Wraps the three providers without resolving them; nothing is built until get is called.
        @JvmStatic
        fun create(
            canShowOrganizationName: Provider<DisplayFlagFetcher>,
            currentDriverStatusRepository: Provider<DriverStatusRepository>,
            getCurrencySymbol: Provider<CurrencySymbolReader>
        ) = OrganizationLabelFlowProvider(canShowOrganizationName, currentDriverStatusRepository, getCurrencySymbol)

        // Takes already resolved dependencies, so callers outside injection must supply their own
        // Lazy for the currency reader.
        fun newInstance(
            canShowOrganizationName: DisplayFlagFetcher,
            currentDriverStatusRepository: DriverStatusRepository,
            getCurrencySymbol: Lazy<CurrencySymbolReader>
        ) =
            OrganizationLabelFlow(canShowOrganizationName, currentDriverStatusRepository, getCurrencySymbol)
    }
}
