package app.inject.organization;

import app.di.ActivityInjector;

/**
 * Adds nothing to ActivityInjector; OrganizationListActivityComponent's builder returns this type.
 */
public interface OrganizationListActivityInjector extends ActivityInjector {
}
