package app.network2;

/** The zones and groups screen as the deep links reach it: its class. */
public interface ZonesGroupsFeature {
    Class<?> getActivityClass();
}
