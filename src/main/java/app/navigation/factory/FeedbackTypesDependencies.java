package app.navigation.factory;

import analytics.EventTracker;
import com.quararo.web.WebViewLauncher;
import feedback.FeedbackTypeRepository;

/**
 * What FeedbackTypesComponent reads from its parent component: the web feature at each injection,
 * the rest through its providers.
 */
public interface FeedbackTypesDependencies {

    WebViewLauncher webContext();

    FeedbackTypeRepository feedbackTypesUseCase();

    EventTracker networkComponent();
}
