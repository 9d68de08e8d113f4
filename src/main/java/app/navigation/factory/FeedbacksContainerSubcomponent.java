/*
 * Fragment injector type; FeedbacksContainerComponent's ComponentImpl implements
 * FeedbacksContainerSubcomponentFactory instead.
 */
package app.navigation.factory;

import app.di11.FragmentInjector;

public interface FeedbacksContainerSubcomponent extends FragmentInjector {}
