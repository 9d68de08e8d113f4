package app.di7;

import app.di11.FragmentInjector;

/** What SeatsSetterComponent builds: the injector of SeatsSetterFragment. */
public interface SessionDataSetter extends FragmentInjector {
}
