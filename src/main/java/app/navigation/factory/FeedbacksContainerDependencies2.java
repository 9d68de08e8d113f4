/*
 * Lists the eight services FeedbacksContainerComponent reads: its Provider classes call seven of
 * these accessors only inside get(), while webContext() is called during fragment injection.
 * Implementations must not return null, since every accessor result passes through
 * checkNotNullFromComponent.
 */
package app.navigation.factory;

import analytics.EventTracker;
import air.DriverStatusRepository;
import app.data.wrapper.RepositoryHolder;
import com.quararo.web.WebViewLauncher;
import app.local.CounterLocalRepository;
import feedback.FeedbackRepository;
import feedback.FeedbackTypeRepository;
import feedback.OrganizationRepository;

public interface FeedbacksContainerDependencies2 {

    FeedbackRepository feedbackRepository();

    RepositoryHolder analyticsSession();

    OrganizationRepository feedbackTypesRepository();

    FeedbackTypeRepository feedbackTypesUseCase();

    EventTracker networkComponent();

    CounterLocalRepository orderRepository();

    DriverStatusRepository resourceProvider();

    WebViewLauncher webContext();


}
