package app.component2;

import app.di11.FragmentInjector;

/** What FragmentComponent2.Builder returns: the injector of SoundSettingsFragment. */
public interface FragmentComponentApi extends FragmentInjector {
}
