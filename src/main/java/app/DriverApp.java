package app;

/**
 * The application under the name that the order maps import for the last known location; its
 * statics and body are {@link PriravikApplication}'s.
 */
public abstract class DriverApp extends PriravikApplication {
}
