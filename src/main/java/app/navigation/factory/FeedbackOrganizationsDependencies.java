package app.navigation.factory;

import analytics.EventTracker;
import feedback.FeedbackTypeRepository;
import feedback.OrganizationRepository;

/**
 * What the feedback organizations screen's component reads from its parent. The accessor names
 * are those of FeedbacksContainerDependencies2 (they do not follow their return types).
 */
public interface FeedbackOrganizationsDependencies {

    OrganizationRepository feedbackTypesRepository();

    FeedbackTypeRepository feedbackTypesUseCase();

    EventTracker networkComponent();
}
