package app.component3;

import app.cache.baseid.SuspendAction;
import app.injection5.CoreDependencies;
import app.preferences.PreferenceMigrationStore;

/**
 * Extends CoreDependencies with two accessors whose signatures match those in AppComponent.
 */
public interface ZonesSortDependencies extends CoreDependencies {
  SuspendAction zonesGroupService();

  PreferenceMigrationStore zonesApi();
}
