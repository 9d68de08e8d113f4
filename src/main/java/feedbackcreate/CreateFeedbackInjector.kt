package feedbackcreate

import app.feedback.create.CreateFeedbackViewModel
import com.quararo.feedback.organizations.FeedbackOrganizationsFragment
import javax.inject.Provider

/**
 * Sets the view-model provider of the feedback organizations screen (the screen where a new
 * feedback starts); the field stays unset until this runs on the instance.
 */
object CreateFeedbackInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: FeedbackOrganizationsFragment, viewModelProvider: Provider<CreateFeedbackViewModel>) {
        instance.viewModelProvider = viewModelProvider
    }
}
