/*
 * Declares ten getters an implementer must supply, each returning one dependency from another
 * package. The getter names differ from the returned types, so the return type is the reliable
 * guide.
 */
package app.announcements.di;

public interface AnnouncementsDependencies {
    app.memory.SystemParameterSource getEventBus();

    air.DriverStateUseCase getHaPush();

    air.DriverStatusRepository getHaSession();

    air.FilterRepository getHaCache();

    api.remote.OrganizationApi getRemoteConfig();

    autoassign.AutoAssignFiltersFeature getRouter();

    app.system_notifications.SystemNotificationsFeature getQuotes();

    app.lanlanor.PushEvents getPushEvents();

    analytics.EventTracker getAccount();

    app.store.ItemStore getReports();

}
