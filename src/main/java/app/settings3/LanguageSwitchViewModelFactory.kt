/*
 * Dagger-style factory that builds LanguageSwitchViewModel from injected providers. get() resolves
 * seven providers to instances. It passes them, with the session-login provider left unresolved,
 * to createViewModel, which calls the constructor. create is the static entry point that wraps the
 * providers in a new factory, and every get() call builds a new view model.
 */
package app.settings3

import air.FilterRepository
import analytics.MapProvider
import app.auth.session.SessionLogin as RestartSession
import app.offlinemaps.OfflineMapsDelegate
import app.scheduler.CommandScheduler
import app.settings5.GetDefaultSettings
import com.priravik.current_language.LanguageLoader
import com.priravik.current_language.LanguageUpdater
import dagger.internal.Factory
import javax.inject.Provider

class LanguageSwitchViewModelFactory(
    private val commandInvoker: Provider<CommandScheduler>,
    private val offlineMapsInteractor: Provider<OfflineMapsDelegate>,
    private val getCurrentLanguage: Provider<LanguageLoader>,
    private val selectLanguage: Provider<LanguageUpdater>,
    private val getDefaultSettings: Provider<GetDefaultSettings>,
    private val filtersRepository: Provider<FilterRepository>,
    private val userInfoAnalytics: Provider<MapProvider>,
    private val restartSessionProvider: Provider<RestartSession>,
) : Factory<LanguageSwitchViewModel> {

    companion object {
        /**
         * Exposes create as a static method on the factory class for Java callers.
         */
        @JvmStatic
        fun create(
            commandInvoker: Provider<CommandScheduler>,
            offlineMapsInteractor: Provider<OfflineMapsDelegate>,
            getCurrentLanguage: Provider<LanguageLoader>,
            selectLanguage: Provider<LanguageUpdater>,
            getDefaultSettings: Provider<GetDefaultSettings>,
            filtersRepository: Provider<FilterRepository>,
            userInfoAnalytics: Provider<MapProvider>,
            restartSessionProvider: Provider<RestartSession>,
        ): LanguageSwitchViewModelFactory {
            return LanguageSwitchViewModelFactory(
                commandInvoker,
                offlineMapsInteractor,
                getCurrentLanguage,
                selectLanguage,
                getDefaultSettings,
                filtersRepository,
                userInfoAnalytics,
                restartSessionProvider
            )
        }

        /**
         * Builds the view model from already-resolved dependencies, so one can be made without
         * going through providers; only the session login stays a Provider and is resolved inside
         * the view model.
         */
        fun createViewModel(
            commandInvoker: CommandScheduler,
            offlineMapsInteractor: OfflineMapsDelegate,
            getCurrentLanguage: LanguageLoader,
            selectLanguage: LanguageUpdater,
            getDefaultSettings: GetDefaultSettings,
            filtersRepository: FilterRepository,
            userInfoAnalytics: MapProvider,
            restartSessionProvider: Provider<RestartSession>,
        ): LanguageSwitchViewModel {
            return LanguageSwitchViewModel(
                commandInvoker,
                offlineMapsInteractor,
                getCurrentLanguage,
                selectLanguage,
                getDefaultSettings,
                filtersRepository,
                userInfoAnalytics,
                restartSessionProvider
            )
        }
    }

    /**
     * Calls get() on each of seven providers on every call, so whether dependencies are shared
     * between view models depends on those providers' scopes; restartSessionProvider is handed
     * over as is and never resolved here.
     */
    override fun get(): LanguageSwitchViewModel {
        return createViewModel(
            commandInvoker.get(),
            offlineMapsInteractor.get(),
            getCurrentLanguage.get(),
            selectLanguage.get(),
            getDefaultSettings.get(),
            filtersRepository.get(),
            userInfoAnalytics.get(),
            restartSessionProvider
        )
    }
}
