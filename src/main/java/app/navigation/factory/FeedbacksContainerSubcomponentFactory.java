/*
 * Fragment injector type that FeedbacksContainerComponent.Builder.build() returns and its
 * ComponentImpl implements.
 */
package app.navigation.factory;

import app.di11.FragmentInjector;

public interface FeedbacksContainerSubcomponentFactory extends FragmentInjector {}
