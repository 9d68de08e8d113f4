package app.navigation.factory;

import app.di11.FragmentInjector;

/** What FeedbackTypesComponent builds: the injector of the feedback types sheet. */
public interface FeedbackTypesSubcomponent extends FragmentInjector {}
