package app.di7;

import app.di11.FragmentInjector;

/** What CreateOrderComponent builds: the injector of SharedIntercityCreateOrderFragment. */
public interface SessionStartResult extends FragmentInjector {
}
