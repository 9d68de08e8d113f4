package air

import api.remote.CommissionApi
import api.remote.CalsavoApi
import app.callsign.CallsignGetter
import app.config.AppConfig
import app.phone.PhoneRepository
import app.storage.PreferencesManager
import com.priravik.current_language.LanguageLoader
import featureflags.SystemNotificationCenterFlag
import gh.d_2
import app.driver.location.LegacyCoreContract
import app.social_pages.SocialPagesFeature

/**
 * Despite the name, this yields a MenuRepository built from ten dependencies.
 */
class MenuViewModelProvider(
    private val menuApi: Ti.a_2<CommissionApi>,
    private val calsavoApi: Ti.a_2<CalsavoApi>,
    private val preferences: Ti.a_2<PreferencesManager>,
    private val systemNotificationFeatureFlag: Ti.a_2<SystemNotificationCenterFlag>,
    private val socialPagesFeature: Ti.a_2<SocialPagesFeature>,
    private val legacyCoreContract: Ti.a_2<LegacyCoreContract>,
    private val configurationApk: Ti.a_2<AppConfig>,
    private val getCallsign: Ti.a_2<CallsignGetter>,
    private val getPhone: Ti.a_2<PhoneRepository>,
    private val getCurrentLanguage: Ti.a_2<LanguageLoader>
) : d_2<MenuRepository> {
    /**
     * Every call fetches all ten dependencies and builds a new MenuRepository, so nothing is
     * shared between calls.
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
        // @JvmStatic lets Java call this as a static method of the class, without going through
        // Companion.
        @JvmStatic
        fun create(
            menuApi: Ti.a_2<CommissionApi>,
            calsavoApi: Ti.a_2<CalsavoApi>,
            preferences: Ti.a_2<PreferencesManager>,
            systemNotificationFeatureFlag: Ti.a_2<SystemNotificationCenterFlag>,
            socialPagesFeature: Ti.a_2<SocialPagesFeature>,
            legacyCoreContract: Ti.a_2<LegacyCoreContract>,
            configurationApk: Ti.a_2<AppConfig>,
            getCallsign: Ti.a_2<CallsignGetter>,
            getPhone: Ti.a_2<PhoneRepository>,
            getCurrentLanguage: Ti.a_2<LanguageLoader>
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

        // Arguments are passed by position. Adding, removing or reordering a MenuRepository
        // constructor parameter means changing this call, the constructor above and create
        // together.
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
