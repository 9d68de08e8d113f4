package app.component2;

import android.app.Activity;
import app.di11.ActivityInjector;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.preferences.region.CityPreferenceViewModelProvider;
import com.quararo.preferences.region.CitySelectActivity;
import com.quararo.preferences.region.CitySelectActivityInjector;
import dagger.internal.DoubleCheck;
import gh.f_2;
import gh.g_2;

/**
 * Builds the injector of CitySelectActivity (ActivityFlowComponentFactory) from one
 * ShowTypeDependencies: BaseActivity's members, then the city screen's own.
 */
public abstract class ShowTypeController {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ShowTypeDependencies dependencies;

        private Builder() {
        }

        public Builder dependencies(ShowTypeDependencies dependencies) {
            this.dependencies = f_2.b(dependencies);
            return this;
        }

        public ActivityInjector build() {
            f_2.a(dependencies, ShowTypeDependencies.class);
            return new ComponentImpl(dependencies);
        }
    }

    /** Every provider asks the dependencies again on each get(). */
    private static final class ComponentImpl implements ActivityInjector {
        private final ShowTypeDependencies dependencies;

        private final javax.inject.Provider cityPreferenceViewModelProvider;

        private ComponentImpl(ShowTypeDependencies dependencies) {
            this.dependencies = dependencies;
            this.cityPreferenceViewModelProvider = CityPreferenceViewModelProvider.create(
                () -> f_2.d(dependencies.suspendAction()), () -> f_2.d(dependencies.citySettings()));
        }

        @Override
        public void inject(Activity activity) {
            injectActivity((CitySelectActivity) activity);
        }

        private CitySelectActivity injectActivity(CitySelectActivity instance) {
            ShowTypeDependencies d = dependencies;
            InjectorsKt.injectApplicationHolderProvider(instance, () -> f_2.d(d.driverController()));
            InjectorsKt.injectUserActivityProvider(instance, () -> f_2.d(d.sessionTimer()));
            InjectorsKt.injectMapSourceInteractorProvider(instance, () -> f_2.d(d.offlineMapSourceInteractor()));
            InjectorsKt.injectCommandInvokerProvider(instance, () -> f_2.d(d.commandScheduler()));
            InjectorsKt.injectCountDownControllerProvider(instance, () -> f_2.d(d.countDownController()));
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, () -> f_2.d(d.offlineMapWatcher()));
            InjectorsKt.injectThemeControllerProvider(instance, () -> f_2.d(d.locationThemeController()));
            InjectorsKt.injectMainScreenRouterProvider(instance, () -> f_2.d(d.driverRepository()));
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, () -> f_2.d(d.currentNameHolder()));
            InjectorsKt.injectDriveActionControllerProvider(instance, () -> f_2.d(d.driveActionController()));
            InjectorsKt.injectCityControllerProvider(instance, () -> f_2.d(d.liveDataHolder()));
            InjectorsKt.injectAppEventProvider(instance, () -> f_2.d(d.pushEvents()));
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, () -> f_2.d(d.accountRepository()));
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, () -> f_2.d(d.mapProvider()));
            InjectorsKt.injectAnalyticsProvider(instance, () -> f_2.d(d.eventTracker()));
            InjectorsKt.injectInAppReviewDelegate(instance, () -> f_2.d(d.inAppReviewLauncher()));
            InjectorsKt.injectLocationAccess(instance, f_2.d(d.locationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, () -> f_2.d(d.appConfig()));
            InjectorsKt.injectVoiceControllerProvider(instance, () -> f_2.d(d.voiceManager()));
            InjectorsKt.injectVoipFeature(instance, f_2.d(d.activityHelper()));
            CitySelectActivityInjector.injectCityRepository(instance, cityPreferenceViewModelProvider::get);
            CitySelectActivityInjector.injectRouteCache(instance, f_2.d(d.mapProvider()));
            CitySelectActivityInjector.injectSessionManager(instance, f_2.d(d.sessionLogin()));
            CitySelectActivityInjector.injectAnalyticsTracker(instance, f_2.d(d.countDownController()));
            CitySelectActivityInjector.injectCityListCache(instance, f_2.d(d.requestedOrdersClearer()));
            CitySelectActivityInjector.injectSearchAnalytics(instance,
                DoubleCheck.lazy((dagger.internal.Provider) () -> f_2.d(d.citySettings()))::get);
            return instance;
        }
    }
}
