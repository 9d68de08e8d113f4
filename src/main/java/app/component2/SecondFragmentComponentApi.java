package app.component2;

import app.di11.FragmentInjector;

/** What SecondFragmentComponent.Builder returns: the injector of PermissionPreferenceFragment. */
public interface SecondFragmentComponentApi extends FragmentInjector {
}
