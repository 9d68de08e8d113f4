/*
 * Dagger factory that builds a CommonArgumentsBuilder from eight providers. get() takes one
 * instance from each provider and hands them to createBuilder, which calls the constructor.
 * create() only wraps the providers, so a new builder is made on every get() call.
 */
package app.auth.session

import app.abtest.AbTestLoader
import app.auth.session.SettingsSerializer as OrganizationState
import app.cache.baseid.SuspendAction
import app.driverid.DriverIdProvider
import app.hosts.CurrentHostGetter
import app.position.GetPositionUseCase
import app.settings.country.MccProvider
import com.priravik.current_language.LanguageLoader
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Keeps providers, not instances, so nothing is resolved until get() runs.
 */
class CommonArgumentsBuilderProvider(
    private val getBaseId: Provider<SuspendAction>,
    private val getCurrentHost: Provider<CurrentHostGetter>,
    private val getCurrentLanguage: Provider<LanguageLoader>,
    private val getPreferencesParam: Provider<OrganizationState>,
    private val getCurrentPosition: Provider<GetPositionUseCase>,
    private val getAbTests: Provider<AbTestLoader>,
    private val getMcc: Provider<MccProvider>,
    private val getDriverId: Provider<DriverIdProvider>
) : Factory<CommonArgumentsBuilder> {
    /**
     * Each provider is asked for its instance here on every call. The arguments are passed by
     * position, so their order must match createBuilder's parameters and the builder's
     * constructor.
     */
    override fun get() = createBuilder(
        getBaseId.get(),
        getCurrentHost.get(),
        getCurrentLanguage.get(),
        getPreferencesParam.get(),
        getCurrentPosition.get(),
        getAbTests.get(),
        getMcc.get(),
        getDriverId.get()
    )

    companion object {
        // @JvmStatic lets Java call create as a static method on CommonArgumentsBuilderProvider.
        @JvmStatic
        fun create(
            getBaseId: Provider<SuspendAction>,
            getCurrentHost: Provider<CurrentHostGetter>,
            getCurrentLanguage: Provider<LanguageLoader>,
            getPreferencesParam: Provider<OrganizationState>,
            getCurrentPosition: Provider<GetPositionUseCase>,
            getAbTests: Provider<AbTestLoader>,
            getMcc: Provider<MccProvider>,
            getDriverId: Provider<DriverIdProvider>
        ) = CommonArgumentsBuilderProvider(
            getBaseId,
            getCurrentHost,
            getCurrentLanguage,
            getPreferencesParam,
            getCurrentPosition,
            getAbTests,
            getMcc,
            getDriverId
        )

        // Has no @JvmStatic, so Java callers reach it through Companion. It takes already resolved
        // instances and only forwards them to the constructor.
        fun createBuilder(
            getBaseId: SuspendAction,
            getCurrentHost: CurrentHostGetter,
            getCurrentLanguage: LanguageLoader,
            getPreferencesParam: OrganizationState,
            getCurrentPosition: GetPositionUseCase,
            getAbTests: AbTestLoader,
            getMcc: MccProvider,
            getDriverId: DriverIdProvider
        ) = CommonArgumentsBuilder(
            getBaseId,
            getCurrentHost,
            getCurrentLanguage,
            getPreferencesParam,
            getCurrentPosition,
            getAbTests,
            getMcc,
            getDriverId
        )
    }
}
