package route;

/** The route that RouteDataSource hands to analytics; its users call no members of it. */
public final class RouteCompat {
}
