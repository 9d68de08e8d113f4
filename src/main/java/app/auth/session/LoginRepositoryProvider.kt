/*
 * Dagger factory for LoginRepository. The instance holds five providers and resolves all of them
 * on every get() call, passing the results to createLoginRepository. create only stores the
 * providers and resolves nothing.
 */
package app.auth.session

import analytics.EventTracker
import di.modules.AppConfigMapper
import di.modules.ProblemsMapper
import di.modules.RequestMapper
import javax.inject.Provider

class LoginRepositoryProvider(
    private val loginApi: Provider<LoginApi>,
    private val commonArgumentsDtoMapper: Provider<RequestMapper>,
    private val sessionDataMapper: Provider<AppConfigMapper>,
    private val systemProblemsMapper: Provider<ProblemsMapper>,
    private val analytics: Provider<EventTracker>
) : dagger.internal.Factory<LoginRepository> {
    /**
     * Resolution order is loginApi, request mapper, config mapper, problems mapper, then
     * analytics; any provider that throws stops construction there.
     */
    override fun get(): LoginRepository = createLoginRepository(
        loginApi.get(),
        commonArgumentsDtoMapper.get(),
        sessionDataMapper.get(),
        systemProblemsMapper.get(),
        analytics.get()
    )

    companion object Factory {
        @JvmStatic
        fun create(
            loginApi: Provider<LoginApi>,
            commonArgumentsDtoMapper: Provider<RequestMapper>,
            sessionDataMapper: Provider<AppConfigMapper>,
            systemProblemsMapper: Provider<ProblemsMapper>,
            analytics: Provider<EventTracker>
        ): LoginRepositoryProvider = LoginRepositoryProvider(
            loginApi = loginApi,
            commonArgumentsDtoMapper = commonArgumentsDtoMapper,
            sessionDataMapper = sessionDataMapper,
            systemProblemsMapper = systemProblemsMapper,
            analytics = analytics
        )

        // Named arguments keep the three mapper parameters from being swapped, since their types
        // differ only by mapper kind.
        fun createLoginRepository(
            loginApi: LoginApi,
            commonArgumentsDtoMapper: RequestMapper,
            sessionDataMapper: AppConfigMapper,
            systemProblemsMapper: ProblemsMapper,
            analytics: EventTracker
        ): LoginRepository = LoginRepository(
            loginApi = loginApi,
            commonArgumentsDtoMapper = commonArgumentsDtoMapper,
            sessionDataMapper = sessionDataMapper,
            systemProblemsMapper = systemProblemsMapper,
            analytics = analytics
        )
    }
}
