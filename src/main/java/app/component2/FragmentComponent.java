package app.component2;

import app.di11.FragmentInjector;

/** What OnlineMapsComponent.Builder returns: the injector of OnlineMapsFragment. */
public interface FragmentComponent extends FragmentInjector {
}
