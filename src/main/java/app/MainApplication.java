package app;

/**
 * The application under the name that part of the code imports; its statics and body are
 * {@link PriravikApplication}'s.
 */
public abstract class MainApplication extends PriravikApplication {
}
