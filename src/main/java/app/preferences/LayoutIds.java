package app.preferences;

/** Layout of the settings activities (toolbar over a fragment container): static, not final. */
public abstract class LayoutIds {
    public static int activityPreferences = R.layout.activity_preferences;
}
