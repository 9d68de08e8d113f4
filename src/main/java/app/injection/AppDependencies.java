/*
 * Declares the getters the component reads on top of those it inherits. Each getter declared here
 * is called by AppComponentImpl, and every call goes through checkNotNullFromComponent, so a null
 * return throws NullPointerException. In this file AppComponent means core.AppComponent, because
 * the single-type import shadows the same-named class in this package.
 */
package app.injection;

import core.AppComponent;

import air.DriverSessionManager;
import air.FilterRepository;
import air.OrderInfoStore;
import air.OrderRepository;

import app.auth.session.SessionFlow;
import app.deeplink.DeeplinkFeature;
import app.driver.location.LegacyCoreContract;
import app.driver2.SessionController;
import app.editroute.EditRouteFeature;
import app.hooks.ActivityCallbacks;
import app.memory.SystemParameterSource;
import app.notifications2.BooleanFlagStore;
import app.notifications2.ShownNotificationCodes;
import app.onboarding2.OnboardingWizardEntry;
import app.remote.api.OrderAddressApi;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationsFeature;
import app.systemnotification.NotificationStatusChecker;
import app.timer2.DismissibleTimerState;
import app.timer2.ItemsHolder;
import app.typecount.TypeCountSource;
import app.typecount.TypeDao;
import api.remote.MessageApi;
import autoassign.AutoAssignFiltersFeature;
import app.local.CounterLocalRepository;
import inappupdate.InAppUpdateSnackStateRepository;
import app.local.DriverStateLocalRepository;
import com.priravik.tooling.screen_after_launch_api.ScreenAfterLaunchFeatureFlag;
import app.complete_order.CompleteOrderFeature;
import com.quararo.menu.MenuActionHandler;
import com.quararo.web.WebViewLauncher;
import com.priravik.driver.feature.notifications.PushNotificationBuilder;

/**
 * Everything AppComponentImpl needs from outside. Getters it calls that are not declared here,
 * such as getDriverController() or getEventTracker(), are inherited from core.AppComponent, the
 * only supertype. A getter used through a provider class runs on every get(). A getter used
 * directly in injectMainActivity runs once per injected activity.
 */
public interface AppDependencies extends AppComponent {

    SystemNotificationsFeature getSystemNotificationsFeature();

    /**
     * Returns a feature flag; the component reaches it only through
     * ScreenAfterLaunchResolverFactory.
     */
    ScreenAfterLaunchFeatureFlag getScreenAfterLaunchUseCase();

    OrderInfoStore getOrderInfoStore();

    /**
     * Read once per injection and passed to injectInAppUpdateManager.
     */
    ActivityCallbacks getActivityCallbacks();

    ItemStore getItemStore();

    SessionFlow getSessionFlow();

    ShownNotificationCodes getShownNotificationCodes();

    PushNotificationBuilder getPushNotificationBuilder();

    NotificationStatusChecker getNotificationStatusChecker();

    DriverSessionManager getDriverSessionManager();

    OrderApi getOrderApi();

    SharedIntercityApi getSharedIntercityApi();

    OrderRepository getOrderRepository();

    LegacyCoreContract getLegacyCoreContract();

    OrderAddressApi getOrderAddressApi();

    SessionController getSessionController();

    CompleteOrderFeature getCompleteOrderFeature();

    EditRouteFeature getEditRouteFeature();

    /**
     * Returns an InAppUpdateSnackStateRepository; the getter name does not match its use.
     */
    InAppUpdateSnackStateRepository getDeviceRegistry();

    ItemsHolder getItemsHolder();

    /**
     * Returns an OnboardingWizardEntry for injectOnboardingWizardFeature.
     */
    OnboardingWizardEntry getShowTypeController();

    BooleanFlagStore getBooleanFlagStore();

    AutoAssignFiltersFeature getAutoAssignFiltersFeature();

    DismissibleTimerState getDismissibleTimerState();

    DeeplinkFeature getDeeplinkFeature();

    MessageApi getMessageApi();

    TypeDao getTypeDao();

    TypeCountSource getTypeCountSource();

    FilterRepository getFilterRepository();

    MenuActionHandler getMenuActionHandler();

    WebViewLauncher getWebViewLauncher();

    DriverStateLocalRepository getDriverStateRepository();

    CounterLocalRepository getCounterLocalRepository();

    /**
     * Read in two ways: through an adapter on each get(), and directly when the onboarding loader
     * is built.
     */
    SystemParameterSource getSystemParameterSource();
}
