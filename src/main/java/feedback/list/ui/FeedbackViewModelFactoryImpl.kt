package feedback.list.ui

import gh.e_2
import gh.g_2

public class FeedbackViewModelFactoryImpl(
    private val delegateFactory: FeedbackViewModelProvider
) : FeedbackViewModel.FeedbackViewModelFactory {
    /**
     * This forwards to the provider, so every call returns a new FeedbackViewModel.
     */
    public override fun create(isActive: Boolean): FeedbackViewModel = delegateFactory.createViewModel(isActive)

    public companion object {
        @JvmStatic
        public fun createProvider(delegateFactory: FeedbackViewModelProvider): g_2<FeedbackViewModel.FeedbackViewModelFactory> =
                e_2.a(FeedbackViewModelFactoryImpl(delegateFactory))
    }
}
