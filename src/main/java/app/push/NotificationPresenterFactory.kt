/*
 * Builds MenuBannerInjector instances for Dagger. The factory holds providers for a menu
 * repository, a system-notification observing use case, the app config and a set of log file list
 * observers. It resolves all four on every get() and passes them to the injector's constructor.
 * The companion's create only wraps the providers, while createPresenter takes instances that are
 * already resolved.
 */
package app.push

import air.MenuRepository
import app.config.AppConfig
import app.notifications.ObserveSystemNotificationsUseCase
import dagger.internal.Factory
import javax.inject.Provider

class NotificationPresenterFactory(
    private val repository: Provider<MenuRepository>,
    private val getUnshownSystemNotificationsFlow: Provider<ObserveSystemNotificationsUseCase>,
    private val configurationApk: Provider<AppConfig>,
    private val observers: Provider<Set<@JvmSuppressWildcards LogFileListObserver>>,
) : Factory<MenuBannerInjector> {

    override fun get(): MenuBannerInjector = createPresenter(
        repository.get(),
        getUnshownSystemNotificationsFlow.get(),
        configurationApk.get(),
        observers.get()
    )

    companion object {

        @JvmStatic
        fun create(
            repository: Provider<MenuRepository>,
            getUnshownSystemNotificationsFlow: Provider<ObserveSystemNotificationsUseCase>,
            configurationApk: Provider<AppConfig>,
            observers: Provider<Set<@JvmSuppressWildcards LogFileListObserver>>,
        ): NotificationPresenterFactory =
            NotificationPresenterFactory(
                repository = repository,
                getUnshownSystemNotificationsFlow = getUnshownSystemNotificationsFlow,
                configurationApk = configurationApk,
                observers = observers
            )

        // Arguments are passed by position, so their order must match the parameter order of
        // MenuBannerInjector's constructor.
        fun createPresenter(
            repository: MenuRepository,
            getUnshownSystemNotificationsFlow: ObserveSystemNotificationsUseCase,
            configurationApk: AppConfig,
            observers: Set<@JvmSuppressWildcards LogFileListObserver>,
        ): MenuBannerInjector = MenuBannerInjector(
            repository,
            getUnshownSystemNotificationsFlow,
            configurationApk,
            observers
        )
    }
}
