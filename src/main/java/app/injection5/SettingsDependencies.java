/*
 * Extends AppComponent with one accessor, settingsStore, that supplies an
 * AutoAssignFilterViewModel.
 */
package app.injection5;

import core.AppComponent;
import app.autoassign2.AutoAssignFilterViewModel;

public interface SettingsDependencies extends AppComponent {
    AutoAssignFilterViewModel settingsStore();
}
