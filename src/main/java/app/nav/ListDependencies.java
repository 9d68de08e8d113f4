/*
 * Lists the four objects ListComponentFactory reads through its nested providers; a null from any
 * getter makes that provider throw.
 */
package app.nav;

import analytics.EventTracker;
import app.auth.session.GetSession;
import app.remoteconfig.SystemNotificationsRepository;
import app.store.ItemStore;

public interface ListDependencies {
  SystemNotificationsRepository getRouteApi();

  EventTracker getAccountService();

  ItemStore getProfileRepository();

  GetSession getConfigService();
}
