/*
 * Dagger factory that builds a StatusPanelViewModel from three providers. get() pulls a value from
 * each Provider on every call and hands them to createPresenter, so every get() constructs a new
 * view model. create() only wraps the providers into a factory.
 */
package app.settings3

import javax.inject.Provider
import app.fontscale.ItemFlowBuilder
import app.toolbar.OrganizationLabelFlow
import dagger.internal.Factory
import statuspanel.StatusPanelSettingsReader

class StatusPanelPresenterFactory(
    private val statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
    private val driverStatusFormatter: Provider<OrganizationLabelFlow>,
    private val observeFontScale: Provider<ItemFlowBuilder>
) : Factory<StatusPanelViewModel> {

    override fun get(): StatusPanelViewModel {
        return createPresenter(
            statusPanelFeatureFlag.get(),
            driverStatusFormatter.get(),
            observeFontScale.get()
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach create as a static method without going through
         * Companion.
         */
        @JvmStatic
        fun create(
            statusPanelFeatureFlag: Provider<StatusPanelSettingsReader>,
            driverStatusFormatter: Provider<OrganizationLabelFlow>,
            observeFontScale: Provider<ItemFlowBuilder>
        ): StatusPanelPresenterFactory {
            return StatusPanelPresenterFactory(
                statusPanelFeatureFlag,
                driverStatusFormatter,
                observeFontScale
            )
        }

        /**
         * Builds the view model straight from ready instances, bypassing the providers; without
         * JvmStatic, Java code reaches it through Companion.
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
