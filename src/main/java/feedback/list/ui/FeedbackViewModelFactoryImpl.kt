/*
 * Adapts FeedbackViewModelProvider to the FeedbackViewModelFactory interface, forwarding isActive,
 * and hands it to Dagger through a provider that returns the same wrapper instance each time.
 */
package feedback.list.ui

import dagger.internal.InstanceFactory
import dagger.internal.Provider

public class FeedbackViewModelFactoryImpl(
    private val delegateFactory: FeedbackViewModelProvider
) : FeedbackViewModel.FeedbackViewModelFactory {
    public override fun create(isActive: Boolean): FeedbackViewModel = delegateFactory.createViewModel(isActive)

    public companion object {
        @JvmStatic
        public fun createProvider(delegateFactory: FeedbackViewModelProvider): Provider<FeedbackViewModel.FeedbackViewModelFactory> =
                InstanceFactory.create(FeedbackViewModelFactoryImpl(delegateFactory))
    }
}
