package app.settings3

import Ti.a_2
import app.fontscale.ItemFlowBuilder
import app.toolbar.OrganizationLabelFlow
import gh.d_2
import statuspanel.StatusPanelSettingsReader

class StatusPanelPresenterFactory(
    private val statusPanelFeatureFlag: a_2<StatusPanelSettingsReader>,
    private val driverStatusFormatter: a_2<OrganizationLabelFlow>,
    private val observeFontScale: a_2<ItemFlowBuilder>
) : d_2<StatusPanelViewModel> {

    /**
     * Every call builds a new StatusPanelViewModel and asks each provider for its instance only
     * now, not when the factory is constructed.
     */
    override fun get(): StatusPanelViewModel {
        return createPresenter(
            statusPanelFeatureFlag.get(),
            driverStatusFormatter.get(),
            observeFontScale.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            statusPanelFeatureFlag: a_2<StatusPanelSettingsReader>,
            driverStatusFormatter: a_2<OrganizationLabelFlow>,
            observeFontScale: a_2<ItemFlowBuilder>
        ): StatusPanelPresenterFactory {
            return StatusPanelPresenterFactory(
                statusPanelFeatureFlag,
                driverStatusFormatter,
                observeFontScale
            )
        }

        /**
         * Builds the view model from ready instances without going through the providers; the
         * arguments go to the constructor in the same order.
         */
        fun createPresenter(
            statusPanelFeatureFlag: StatusPanelSettingsReader,
            driverStatusFormatter: OrganizationLabelFlow,
            observeFontScale: ItemFlowBuilder
        ): StatusPanelViewModel {
            return StatusPanelViewModel(
                statusPanelFeatureFlag,
                driverStatusFormatter,
                observeFontScale
            )
        }
    }
}
