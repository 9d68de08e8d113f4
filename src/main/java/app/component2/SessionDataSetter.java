package app.component2;

import app.di11.ActivityInjector;

/** What RingtonesActivityComponent builds: the injector of RingtonesActivity. */
public interface SessionDataSetter extends ActivityInjector {
}
