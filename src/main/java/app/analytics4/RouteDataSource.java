/*
 * Declares one accessor that yields the current route as a RouteCompat.
 */
package app.analytics4;

public interface RouteDataSource {
    route.RouteCompat getRoute();
}
