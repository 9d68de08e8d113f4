package app.di;

import app.di11.FragmentInjector;

/**
 * What a built fragment component hands the screen registry: it injects the fragment's members.
 */
public interface FragmentMembersInjector extends FragmentInjector {
}
