/*
 * Declares the accessors a component must offer to hand out app-wide dependencies: features,
 * repositories, controllers, stores, the Android Context and an image loader. Each method takes no
 * arguments and returns one dependency. Code holding this interface can pull what it needs without
 * constructing anything itself.
 */
package app.di.menu;

import android.content.Context;

import analytics.AnalyticsStore;
import analytics.EventTracker;
import app.push.MenuBannerInjector;
import com.quararo.menu.MenuActionHandler;
import com.quararo.web.WebViewLauncher;
import api.remote.CommissionApi;
import app.driver2.SessionController;
import app.support.FeedbackFeature;
import app.injection3.OrganizationListFeature;
import autoassign.AutoAssignFiltersFeature;
import coil.ImageLoader;
import app.sharedintercity.SharedIntercityFeature;
import login.LoginFeature;
import app.system_notifications.SystemNotificationsFeature;
import app.organization.OrganizationPreferences;
import sound.PreferencesFeature;
import app.profile.ProfileFeature;
import app.lanlanor.PushEvents;
import app.replenish.ReplenishFeature;
import app.scheduler.CommandScheduler;
import app.auth.session.GetSession;
import app.talmedor.TalmeDorFeature;
import app.social_pages.SocialPagesFeature;
import air.DriverStateUseCase;
import air.DriverStatusRepository;
import app.storage.PreferencesManager;
import app.store.ItemStore;
import app.support.SupportFeature;
import app.memory.SystemParameterSource;
import app.location.theme.LocationThemeController;
import app.timer2.AutoAssignTimerRepository;
import app.timer2.DismissibleTimerState;
import app.timer2.TimerModeHolder;
import calsavo.CalsavoFeature;
import air.FilterRepository;
import air.OrderInfoStore;
import app.cache2.CacheStore;
import app.main.HideOrderListFlag;
import app.providers.settings.ThemeRepository;
import drivertransfer.MoneyTransferToDriverFeature;
import gasstations.GasStationsFeature;

/**
 * Only accessors are declared. How each instance is created, and whether repeated calls return the
 * same object, is left to the implementer.
 */
public interface AppComponentContract {
    /**
     * Context is the one Android platform type among these accessors; every other one returns an
     * app or library type.
     */
    Context getContext();

    SystemNotificationsFeature getSystemNotificationsFeature();

    DriverStateUseCase getDriverStateUseCase();

    OrganizationPreferences getOrganizationPreferences();

    SystemParameterSource getSystemParameterSource();

    PreferencesFeature getPreferencesFeature();

    PreferencesManager getPreferencesManager();

    ProfileFeature getProfileFeature();

    /**
     * The name and the type differ here: this services getter returns OrganizationListFeature.
     */
    OrganizationListFeature getServicesFeature();

    TalmeDorFeature getTalmeDorFeature();

    ReplenishFeature getReplenishFeature();

    SharedIntercityFeature getSharedIntercityFeature();

    AutoAssignFiltersFeature getAutoAssignFiltersFeature();

    /**
     * Returns the GetSession type; the doubled word comes from putting get in front of the type
     * name, as the other accessors do.
     */
    GetSession getGetSession();

    LoginFeature getLoginFeature();

    FeedbackFeature getFeedbackFeature();

    ItemStore getItemStore();

    WebViewLauncher getWebViewLauncher();

    LocationThemeController getLocationThemeController();

    SocialPagesFeature getSocialPagesFeature();

    /**
     * The name and the type differ here: this wallet getter returns CalsavoFeature.
     */
    CalsavoFeature getWalletFeature();

    ImageLoader getImageLoader();

    DriverStatusRepository getDriverStatusRepository();

    MenuBannerInjector getMenuBannerInjector();

    EventTracker getEventTracker();

    SessionController getSessionController();

    AnalyticsStore getAnalyticsStore();

    CommandScheduler getCommandScheduler();

    MenuActionHandler getMenuActionHandler();

    TimerModeHolder getTimerModeHolder();

    AutoAssignTimerRepository getAutoAssignTimerRepository();

    DismissibleTimerState getDismissibleTimerState();

    PushEvents getPushEvents();

    CommissionApi getCommissionApi();

    SupportFeature getSupportFeature();

    CacheStore getCacheStore();

    OrderInfoStore getOrderInfoStore();

    FilterRepository getFilterRepository();

    HideOrderListFlag getHideOrderListFlag();

    ThemeRepository getThemeRepository();

    GasStationsFeature getGasStationsFeature();

    /**
     * Returns MoneyTransferToDriverFeature under a shorter name.
     */
    MoneyTransferToDriverFeature getMoneyTransferFeature();
}
