/*
 * Type that OrganizationListActivityComponent's builder builds; adds nothing to ActivityInjector.
 */
package app.inject.organization;

import app.di11.ActivityInjector;

public interface OrganizationListActivityInjector extends ActivityInjector {
}
