package app.di7;

import app.di11.ActivityInjector;

/** What OnboardingComponent builds: the injector of OnboardingActivity. */
public interface MemorySession extends ActivityInjector {
}
