package app;

/**
 * The application under the name that the service's toasts read its foreground state by; its
 * statics are {@link PriravikApplication}'s.
 */
public abstract class AppVisibility extends PriravikApplication {
}
