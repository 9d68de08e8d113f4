package app.navigation.factory

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.feedback.presentation.FeedbackPresenterFactory
import app.notifications.LocalQueryUseCaseFactory
import app.support.FeedbackRequestsProvider
import feedback.FeedbackTypeLookupProvider
import feedback.FeedbackViewModelFactory
import feedback.OrganizationLookupProvider
import feedback.list.ui.FeedbackListFragment
import feedback.list.ui.FeedbackViewModelFactoryImpl
import feedback.list.ui.FeedbackViewModelProvider
import feedback.list.ui.ViewModelInjection

/** The component of the open feedbacks' tab (FeedbackScreenEnabled). */
interface ChatComponent : FragmentInjector

/** The component of the closed feedbacks' tab (FeedbackScreenDisabled). */
interface DisplayComponent : FragmentInjector

/**
 * Injects a feedback list tab from the container's dependencies: the factory of the tab's own
 * list view model, and the provider of the container's presenter (the tab takes the instance that
 * its parent fragment already holds; the provider only builds one when it is missing).
 */
private class FeedbackListComponentImpl(dependencies: FeedbacksContainerDependencies2) : ChatComponent, DisplayComponent {
    private val feedbackRepositoryProvider = Provider { dependencies.feedbackRepository() }
    private val repositoryHolderProvider = Provider { dependencies.analyticsSession() }
    private val feedbackInteractorProvider = FeedbackViewModelFactory.create(feedbackRepositoryProvider, repositoryHolderProvider)

    private val presenterFactory = FeedbackPresenterFactory.create(
        feedbackInteractorProvider,
        OrganizationLookupProvider.create { dependencies.feedbackTypesRepository() },
        FeedbackTypeLookupProvider.create { dependencies.feedbackTypesUseCase() },
        repositoryHolderProvider,
        LocalQueryUseCaseFactory.create { dependencies.orderRepository() },
        FeedbackRequestsProvider.create { dependencies.networkComponent() },
        Provider { dependencies.resourceProvider() }
    )

    private val viewModelFactory = FeedbackViewModelFactoryImpl(FeedbackViewModelProvider.create(feedbackInteractorProvider))

    override fun inject(fragment: Fragment) {
        // Any fragment other than a feedback list tab fails here with ClassCastException.
        val instance = fragment as FeedbackListFragment
        ViewModelInjection.injectViewModelProvider(instance, Provider { presenterFactory })
        ViewModelInjection.injectViewModelFactory(instance, viewModelFactory)
    }
}

/** The open feedbacks' tab component, built as Dagger builds one: dependencies(), then build(). */
object DaggerChatComponent {
    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder internal constructor() {
        private var dependencies: FeedbacksContainerDependencies2? = null

        fun dependencies(dependencies: FeedbacksContainerDependencies2): Builder = apply { this.dependencies = dependencies }

        fun build(): ChatComponent = FeedbackListComponentImpl(requireNotNull(dependencies) { "FeedbacksContainerDependencies2 must be set" })
    }
}

/** The closed feedbacks' tab component, built as Dagger builds one: dependencies(), then build(). */
object DaggerDisplayComponent {
    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder internal constructor() {
        private var dependencies: FeedbacksContainerDependencies2? = null

        fun dependencies(dependencies: FeedbacksContainerDependencies2): Builder = apply { this.dependencies = dependencies }

        fun build(): DisplayComponent = FeedbackListComponentImpl(requireNotNull(dependencies) { "FeedbacksContainerDependencies2 must be set" })
    }
}
