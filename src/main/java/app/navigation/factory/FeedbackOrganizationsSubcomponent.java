package app.navigation.factory;

import app.di11.FragmentInjector;

/** What FeedbackOrganizationsComponent builds: the injector of the feedback organizations screen. */
public interface FeedbackOrganizationsSubcomponent extends FragmentInjector {}
