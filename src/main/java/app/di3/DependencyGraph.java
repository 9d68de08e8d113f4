/*
 * Declares four accessors through which callers obtain a DriverStateRepository, a SessionFlow, a
 * set of StateHandler objects and a CoroutineScope.
 */
package app.di3;

import app.airplane.StateHandler;
import app.auth.session.SessionFlow;
import app.driver.DriverStateRepository;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public interface DependencyGraph {
    DriverStateRepository getSessionRouter();

    SessionFlow getSchedulers();

    /** The handlers that SessionInitializer tells of each session. */
    Set<StateHandler> getFilters();

    CoroutineScope getHttpClient();
}
