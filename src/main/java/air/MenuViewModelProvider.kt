/*
 * Dagger factory that builds a MenuRepository from ten dependencies. Each get() resolves all ten
 * providers and hands the values to createViewModel, which constructs a fresh MenuRepository. The
 * static create only stores the providers, so no dependency is resolved until get() runs.
 * Arguments pass positionally through get(), create and createViewModel, so adding, removing or
 * reordering a dependency means changing all three, plus the constructor, in step.
 */
package air

import api.remote.CommissionApi
import api.remote.CalsavoApi
import app.callsign.CallsignGetter
import app.config.AppConfig
import app.phone.PhoneRepository
import app.storage.PreferencesManager
import com.priravik.current_language.LanguageLoader
import featureflags.SystemNotificationCenterFlag
import dagger.internal.Factory
import app.driver.location.LegacyCoreContract
import app.social_pages.SocialPagesFeature
import javax.inject.Provider

/**
 * Each field is a Provider rather than an instance, so dependencies are fetched lazily on every
 * get(), and how long each lives depends on how its Provider is bound.
 */
class MenuViewModelProvider(
    private val menuApi: Provider<CommissionApi>,
    private val calsavoApi: Provider<CalsavoApi>,
    private val preferences: Provider<PreferencesManager>,
    private val systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
    private val socialPagesFeature: Provider<SocialPagesFeature>,
    private val legacyCoreContract: Provider<LegacyCoreContract>,
    private val configurationApk: Provider<AppConfig>,
    private val getCallsign: Provider<CallsignGetter>,
    private val getPhone: Provider<PhoneRepository>,
    private val getCurrentLanguage: Provider<LanguageLoader>
) : Factory<MenuRepository> {
    /**
     * Every call resolves the ten providers in the listed order and builds a new MenuRepository.
     * Nothing is cached here, so two calls give two separate objects.
     */
    override fun get(): MenuRepository = createViewModel(
        menuApi.get(),
        calsavoApi.get(),
        preferences.get(),
        systemNotificationFeatureFlag.get(),
        socialPagesFeature.get(),
        legacyCoreContract.get(),
        configurationApk.get(),
        getCallsign.get(),
        getPhone.get(),
        getCurrentLanguage.get()
    )

    companion object {
        // @JvmStatic exposes create as a static method to Java callers. It only wraps the given
        // providers and does not call get() on any of them.
        @JvmStatic
        fun create(
            menuApi: Provider<CommissionApi>,
            calsavoApi: Provider<CalsavoApi>,
            preferences: Provider<PreferencesManager>,
            systemNotificationFeatureFlag: Provider<SystemNotificationCenterFlag>,
            socialPagesFeature: Provider<SocialPagesFeature>,
            legacyCoreContract: Provider<LegacyCoreContract>,
            configurationApk: Provider<AppConfig>,
            getCallsign: Provider<CallsignGetter>,
            getPhone: Provider<PhoneRepository>,
            getCurrentLanguage: Provider<LanguageLoader>
        ): MenuViewModelProvider = MenuViewModelProvider(
            menuApi,
            calsavoApi,
            preferences,
            systemNotificationFeatureFlag,
            socialPagesFeature,
            legacyCoreContract,
            configurationApk,
            getCallsign,
            getPhone,
            getCurrentLanguage
        )

        // Constructs MenuRepository from already-resolved instances, so it can be used without any
        // Provider. Arguments are passed by position, so their order must match the MenuRepository
        // constructor.
        fun createViewModel(
            menuApi: CommissionApi,
            calsavoApi: CalsavoApi,
            preferences: PreferencesManager,
            systemNotificationFeatureFlag: SystemNotificationCenterFlag,
            socialPagesFeature: SocialPagesFeature,
            legacyCoreContract: LegacyCoreContract,
            configurationApk: AppConfig,
            getCallsign: CallsignGetter,
            getPhone: PhoneRepository,
            getCurrentLanguage: LanguageLoader
        ): MenuRepository = MenuRepository(
            menuApi,
            calsavoApi,
            preferences,
            systemNotificationFeatureFlag,
            socialPagesFeature,
            legacyCoreContract,
            configurationApk,
            getCallsign,
            getPhone,
            getCurrentLanguage
        )
    }
}
