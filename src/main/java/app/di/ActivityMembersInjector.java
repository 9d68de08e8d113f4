package app.di;

import app.di11.Injector;

/**
 * What a built activity component hands the screen registry: it injects the activity's members.
 */
public interface ActivityMembersInjector extends Injector {
}
