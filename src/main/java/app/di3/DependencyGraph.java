package app.di3;

import app.auth.session.SessionFlow;
import app.driver.DriverStateRepository;
import app.jobs.MemoryRepository;

import java.util.Set;

public interface DependencyGraph {
    DriverStateRepository getRouter();

    SessionFlow getSchedulers();

    /**
     * Raw Set: the element type is unchecked, so callers must cast each element.
     */
    Set getFilters();

    MemoryRepository getHttpClient();
}
