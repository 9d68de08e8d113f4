package app;

/**
 * The application under the name that the push filter imports; its statics and body are
 * {@link PriravikApplication}'s.
 */
public abstract class App extends PriravikApplication {
}
