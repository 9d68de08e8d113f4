/*
 * Declares two ways to get a Route: a default one, or one built from a hold flag.
 */
package editroute.contract;

import route.Route;

public interface RouteFactory {
    Route createDefault();
    Route create(boolean hold);
}
