package app.navigation.factory;

import di.ActivityInjector;

/**
 * Adds no members. FeedbackFlowActivityComponent.Builder.build() returns this type.
 */
public interface FeedbackFlowSubcomponent extends ActivityInjector {}
