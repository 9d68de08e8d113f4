/*
 * Component type that CallToClientComponents builds; it adds no members to FragmentInjector.
 */
package app.navigation4;

import app.di11.FragmentInjector;

public interface CallToClientComponent extends FragmentInjector {

}
