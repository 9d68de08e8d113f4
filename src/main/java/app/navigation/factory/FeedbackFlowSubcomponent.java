/*
 * Adds nothing to ActivityInjector; FeedbackFlowActivityComponent.Builder.build() returns this
 * type.
 */
package app.navigation.factory;

import app.di11.ActivityInjector;

public interface FeedbackFlowSubcomponent extends ActivityInjector {}
