/*
 * Fragment injector type that FeedbackOrdersComponent.Builder.build() returns.
 */
package app.navigation.factory;

import app.di11.FragmentInjector;

public interface FeedbackOrdersSubcomponent extends FragmentInjector {}
