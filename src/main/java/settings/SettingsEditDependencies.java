package settings;

/** What the settings feature asks of the app component: it has no code in this build, so nothing. */
public interface SettingsEditDependencies {
}
