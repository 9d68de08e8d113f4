/*
 * Static member-injection helpers that each assign one field of a FeedbackListFragment: a provider
 * of the container presenter factory, or the view model factory.
 */
package feedback.list.ui

import javax.inject.Provider
import app.feedback.presentation.FeedbackPresenterFactory as ContainerViewModelProvider

abstract class ViewModelInjection {
    companion object {
        @JvmStatic
        fun injectViewModelProvider(
            instance: FeedbackListFragment,
            containerViewModelProvider: Provider<ContainerViewModelProvider>
        ) {
            // The provider is stored without calling it, so no presenter factory is created here.
            instance.containerViewModelProvider = containerViewModelProvider
        }

        @JvmStatic
        fun injectViewModelFactory(
            instance: FeedbackListFragment,
            viewModelFactory: FeedbackViewModel.FeedbackViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
