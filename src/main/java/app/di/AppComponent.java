package app.di;

import android.content.Context;

import air.DriverSessionManager;
import air.DriverStateUseCase;
import air.DriverStatusRepository;
import air.FilterRepository;
import air.OrderInfoStore;
import api.remote.AnnouncementChatApi;
import app.auth.session.SessionFlow;
import app.cache.baseid.SuspendAction;
import app.cache2.CacheStore;
import app.callsign.CallsignGetter;
import app.local.CounterLocalRepository;
import app.location4.LocationFilter;
import app.memory.SystemParameterSource;
import app.organization.OrganizationPreferences;
import app.preferences.PreferenceMigrationStore;
import app.provider.MessageMemoryRepository;
import app.providers.settings.ThemeRepository;
import app.storage.PreferencesManager;
import app.store.ItemStore;
import app.system_notifications.SystemNotificationsFeature;
import autoassign.AutoAssignFiltersFeature;
import di.recommendation_orders.OrdersRecommendationFeature;

/**
 * The app component's contract ({@link core.AppComponent}) under the package name that the
 * order, permission and review components import it from; its members are core.AppComponent's
 * and those the chat fragment's component ({@link ChatListComponent}) reads.
 */
public interface AppComponent extends core.AppComponent {

    Context context();

    CacheStore cacheStore();

    OrderInfoStore orderInfoStore();

    DriverStatusRepository driverStatusRepository();

    PreferencesManager preferencesManager();

    ThemeRepository themeRepository();

    OrganizationPreferences organizationPreferences();

    PreferenceMigrationStore preferenceMigrationStore();

    AnnouncementChatApi announcementChatApi();

    CounterLocalRepository counterLocalRepository();

    SessionFlow sessionFlow();

    MessageMemoryRepository messageMemoryRepository();

    CallsignGetter callsignGetter();

    SuspendAction suspendAction();

    ItemStore itemStore();

    FilterRepository filterRepository();

    DriverStateUseCase driverStateUseCase();

    SystemParameterSource systemParameterSource();

    AutoAssignFiltersFeature autoAssignFiltersFeature();

    DriverSessionManager driverSessionManager();

    /** The system notifications screen's navigator, which the chat's toolbar bell opens. */
    SystemNotificationsFeature appNavigator();

    /** The recommended orders screen's navigator, which the chat's recommendation panel opens. */
    OrdersRecommendationFeature uiPreferences();

    /** The location check the chat applies before it sends the driver's position. */
    LocationFilter permissionManager();
}
