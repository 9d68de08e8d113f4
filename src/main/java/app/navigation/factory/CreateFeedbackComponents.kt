package app.navigation.factory

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.support.FeedbackRequestsProvider
import com.quararo.feedback.create.CreateFeedbackFragment
import com.quararo.feedback.create.CreateFeedbackFragmentInjector
import com.quararo.feedback.create.CreateFeedbackViewModelFactory
import feedback.FeedbackTypeLookupProvider
import feedback.FeedbackViewModelFactory
import feedback.OrganizationLookupProvider
import app.feedback.factory.FeedbackViewModelFactory as CreateFeedbackViewModelDelegate

/**
 * What the create-feedback screen takes from its host: the feedback list's dependencies (the
 * feedback, organization and type repositories, the attached order's holder and the tracker).
 */
typealias NavigatorDependencies = FeedbacksContainerDependencies2

/** The create-feedback screen's component (CreateFeedbackFragment). */
interface NavigatorComponent : FragmentInjector

/** The create-feedback screen's component, built as Dagger builds one: dependencies(), then build(). */
object DaggerNavigatorComponent {
    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder internal constructor() {
        private var dependencies: NavigatorDependencies? = null

        fun dependencies(dependencies: NavigatorDependencies): Builder = apply { this.dependencies = dependencies }

        fun build(): NavigatorComponent = CreateFeedbackComponentImpl(requireNotNull(dependencies) { "NavigatorDependencies must be set" })
    }
}

private class CreateFeedbackComponentImpl(dependencies: NavigatorDependencies) : NavigatorComponent {
    private val repositoryHolder = Provider { dependencies.analyticsSession() }
    private val feedbackInteractor = FeedbackViewModelFactory.create(Provider { dependencies.feedbackRepository() }, repositoryHolder)
    private val organizationLookup = OrganizationLookupProvider.create { dependencies.feedbackTypesRepository() }
    private val typeLookup = FeedbackTypeLookupProvider.create { dependencies.feedbackTypesUseCase() }
    private val requests = FeedbackRequestsProvider.create { dependencies.networkComponent() }

    private val viewModelFactory = CreateFeedbackViewModelFactory(
        CreateFeedbackViewModelDelegate.create(feedbackInteractor, organizationLookup, typeLookup, repositoryHolder, requests)
    )

    override fun inject(fragment: Fragment) {
        // Any fragment other than the create-feedback screen fails here with ClassCastException.
        CreateFeedbackFragmentInjector.inject(fragment as CreateFeedbackFragment, viewModelFactory)
    }
}
