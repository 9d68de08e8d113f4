/*
 * Collects the current host, language, preferences, position, A/B tests, mcc and driver id from
 * injected sources. It packs them with a base id into one CommonArguments value for a login
 * request.
 */
package app.auth.session

import app.abtest.AbTestLoader
import app.auth.session.SettingsSerializer as OrganizationState
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.driverid.DriverIdProvider
import app.hosts.CurrentHostGetter
import app.model.Language
import app.position.GetPositionUseCase
import app.settings.country.MccProvider
import com.priravik.current_language.LanguageLoader

class CommonArgumentsBuilder(
    private val getBaseId: SuspendAction,
    private val getCurrentHost: CurrentHostGetter,
    private val getCurrentLanguage: LanguageLoader,
    private val getPreferencesParam: OrganizationState,
    private val getCurrentPosition: GetPositionUseCase,
    private val getAbTests: AbTestLoader,
    private val getMcc: MccProvider,
    private val getDriverId: DriverIdProvider,
) {

    /**
     * The stored base id is fetched only when the request type carries none and no baseId argument
     * is given, so passing one skips that lookup.
     */
    suspend fun build(reason: LoginRequest, baseId: BaseId? = null): CommonArguments {
        // Requests that carry a base id use it; otherwise the given one or the stored one is used.
        val baseId = when (reason) {
            is LoginRequest.WithBaseId -> reason.baseId
            is LoginRequest.WithExplicitBaseId -> reason.baseId
            else -> baseId ?: getBaseId.execute()
        }
        // Each source is read once, in this order, when build runs. A missing language falls back
        // to Language.DEFAULT, while position, mcc and driver id may stay null.
        return CommonArguments(
            reason = reason,
            baseId = baseId,
            host = getCurrentHost.invoke(),
            language = getCurrentLanguage.load() ?: Language.DEFAULT,
            preferences = getPreferencesParam.load(),
            position = getCurrentPosition.getPosition(),
            abTests = getAbTests.loadAbTests(),
            mcc = getMcc.load(),
            driverId = getDriverId.load()
        )
    }
}
