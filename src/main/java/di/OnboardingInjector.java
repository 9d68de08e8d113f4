/*
 * Lets the onboarding component be used wherever an ActivityInjector is expected.
 */
package di;

import app.di11.ActivityInjector;

public interface OnboardingInjector extends ActivityInjector {
}
