package app.component2;

import app.fontscale.ItemFlowBuilder;
import app.toolbar.OrganizationLabelFlow;
import statuspanel.StatusPanelSettingsReader;

/** What PreferencesComponent reads from the app component beyond the activity's own members. */
public interface PreferencesDependencies extends core.AppComponent {
    StatusPanelSettingsReader statusPanelSettingsReader();

    OrganizationLabelFlow organizationLabelFlow();

    ItemFlowBuilder itemFlowBuilder();
}
