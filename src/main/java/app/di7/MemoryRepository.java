package app.di7;

import app.di11.FragmentInjector;

/** What PriceSetterComponent builds: the injector of PriceSetterFragment. */
public interface MemoryRepository extends FragmentInjector {
}
