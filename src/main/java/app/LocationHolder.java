package app;

/**
 * The application under the name that the location code imports for the last known location; its
 * statics and body are {@link PriravikApplication}'s.
 */
public abstract class LocationHolder extends PriravikApplication {
}
