/*
 * Declares five service accessors, including errorReporter() returning AppConfig;
 * FeedbacksContainerComponent's Builder takes FeedbacksContainerDependencies2 instead of this
 * interface.
 */
package app.navigation.factory;

import analytics.EventTracker;
import app.config.AppConfig;
import app.data.wrapper.RepositoryHolder;
import app.local.CounterLocalRepository;
import feedback.FeedbackRepository;

public interface FeedbacksContainerDependencies {

    EventTracker networkComponent();

    FeedbackRepository feedbackRepository();

    CounterLocalRepository orderRepository();

    RepositoryHolder analyticsSession();

    AppConfig errorReporter();
}
