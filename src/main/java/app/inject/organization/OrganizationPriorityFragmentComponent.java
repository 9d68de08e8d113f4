/*
 * Type that OrganizationPriorityComponent's builder builds; adds nothing to FragmentInjector.
 */
package app.inject.organization;

import app.di11.FragmentInjector;

public interface OrganizationPriorityFragmentComponent extends FragmentInjector {
}
