package app.di;

/**
 * The app component's contract ({@link core.AppComponent}) under the package name that the
 * order, permission and review components import it from; its members are core.AppComponent's.
 */
public interface AppComponent extends core.AppComponent {
}
