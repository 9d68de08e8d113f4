package app.component3;

import app.cache.baseid.SuspendAction;
import app.cache2.CacheStore;
import app.injection5.CoreDependencies;
import app.preferences.PreferenceMigrationStore;

/**
 * Extends CoreDependencies and the core component with the accessors the sort-zones component
 * reads; two of them match those in AppComponent.
 */
public interface ZonesSortDependencies extends CoreDependencies, core.AppComponent {
  CacheStore cacheStore();

  SuspendAction zonesGroupService();

  PreferenceMigrationStore zonesApi();
}
