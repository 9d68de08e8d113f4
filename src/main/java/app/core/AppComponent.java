package app.core;

/**
 * The app component's contract ({@link core.AppComponent}) under the package name that part of the
 * code imports it from; its members are core.AppComponent's.
 */
public interface AppComponent extends core.AppComponent {
}
