/*
 * Two accessors, a TypesRepository and an event tracker; nothing else.
 */
package app.di2;

import analytics.EventTracker;
import app.di6.TypesRepository;

public interface TypesSubDependencies {
    TypesRepository typesRepository();

    EventTracker eventTracker();
}
