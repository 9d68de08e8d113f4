/*
 * Lists the five objects DetailsComponent reads through its nested providers; each getter must
 * return non-null, or that provider throws.
 */
package app.nav;

import analytics.EventTracker;
import app.deeplink.DeeplinkFeature;
import app.notifications2.ShownNotificationCodes;
import app.lanlanor.PushEvents;
import app.store.ItemStore;

public interface DetailsDependencies {
  ShownNotificationCodes getTaskApi();

  EventTracker getAccountService();

  ItemStore getProfileRepository();

  PushEvents getSessionService();

  DeeplinkFeature getDriverSettings();
}
