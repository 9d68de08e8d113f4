package feedback.di;

import android.app.Activity;

import app.di11.ActivityInjector;
import app.login.ui.LoginAnalyticsProvider;
import app.login.ui.LoginViewModelProvider;
import com.priravik.driver.ui.activities.InjectorsKt;
import com.quararo.money_transfer_to_driver.MoneyTransferToDriverActivity;
import gh.f_2;
import gh.g_2;

/**
 * Injects MoneyTransferToDriverActivity (BaseActivity's members, its view model's provider and the
 * currency symbol reader) from FeedbackDependencies. Each build() makes a new component; each
 * provider asks the parent again on every get().
 */
public abstract class FeedbackComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private FeedbackDependencies dependency;

        private Builder() {
        }

        public Builder dependency(FeedbackDependencies dependency) {
            this.dependency = f_2.b(dependency);
            return this;
        }

        public ActivityInjector build() {
            f_2.a(dependency, FeedbackDependencies.class);
            return new FeedbackComponentImpl(dependency);
        }
    }

    private static final class FeedbackComponentImpl implements ActivityInjector {
        private final FeedbackDependencies parent;
        private final LoginViewModelProvider viewModelProvider;

        private FeedbackComponentImpl(FeedbackDependencies parent) {
            this.parent = parent;
            g_2<analytics.EventTracker> eventTracker = () -> f_2.d(parent.getEventTracker());
            this.viewModelProvider = LoginViewModelProvider.create(
                    () -> f_2.d(parent.getOrganizationLoader()),
                    LoginAnalyticsProvider.create(eventTracker),
                    () -> f_2.d(parent.getPushEvents()),
                    () -> f_2.d(parent.getPaymentApi()));
        }

        @Override
        public void inject(Activity activity) {
            MoneyTransferToDriverActivity instance = (MoneyTransferToDriverActivity) activity;
            InjectorsKt.injectApplicationHolderProvider(instance, () -> f_2.d(parent.getDriverController()));
            InjectorsKt.injectUserActivityProvider(instance, () -> f_2.d(parent.getSessionTimer()));
            InjectorsKt.injectMapSourceInteractorProvider(instance, () -> f_2.d(parent.getOfflineMapSourceInteractor()));
            InjectorsKt.injectCommandInvokerProvider(instance, () -> f_2.d(parent.getCommandScheduler()));
            InjectorsKt.injectCountDownControllerProvider(instance, () -> f_2.d(parent.getCountDownController()));
            InjectorsKt.injectCurrentCityMapChangesProvider(instance, () -> f_2.d(parent.getOfflineMapWatcher()));
            InjectorsKt.injectThemeControllerProvider(instance, () -> f_2.d(parent.getLocationThemeController()));
            InjectorsKt.injectMainScreenRouterProvider(instance, () -> f_2.d(parent.getDriverRepository()));
            InjectorsKt.injectCurrentScreenRepositoryProvider(instance, () -> f_2.d(parent.getCurrentNameHolder()));
            InjectorsKt.injectDriveActionControllerProvider(instance, () -> f_2.d(parent.getDriveActionController()));
            InjectorsKt.injectCityControllerProvider(instance, () -> f_2.d(parent.getLiveDataHolder()));
            InjectorsKt.injectAppEventProvider(instance, () -> f_2.d(parent.getPushEvents()));
            InjectorsKt.injectMapFilesAnalyticsProvider(instance, () -> f_2.d(parent.getAccountRepository()));
            InjectorsKt.injectUserInfoAnalyticsProvider(instance, () -> f_2.d(parent.getMapProvider()));
            InjectorsKt.injectAnalyticsProvider(instance, () -> f_2.d(parent.getEventTracker()));
            InjectorsKt.injectInAppReviewDelegate(instance, () -> f_2.d(parent.getInAppReviewLauncher()));
            InjectorsKt.injectLocationAccess(instance, f_2.d(parent.getLocationAccess()));
            InjectorsKt.injectConfigurationApkProvider(instance, () -> f_2.d(parent.getAppConfig()));
            InjectorsKt.injectVoiceControllerProvider(instance, () -> f_2.d(parent.getVoiceManager()));
            InjectorsKt.injectVoipFeature(instance, f_2.d(parent.getActivityHelper()));
            instance.viewModelProvider = viewModelProvider;
            instance.getCurrencySymbol = f_2.d(parent.getCurrencySymbolReader());
        }
    }
}
