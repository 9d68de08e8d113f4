package app.navigation.factory

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.notifications.LocalQueryUseCaseFactory
import app.support.FeedbackRequestsProvider
import com.quararo.feedback.chat.ChatStateFactory
import com.quararo.feedback.chat.FeedbackChatFragment
import com.quararo.feedback.chat.FeedbackChatInjector
import factory.PresetFactory
import feedback.FeedbackViewModelFactory

/** The feedback chat's component (FeedbackChatFragment). */
interface RingtoneComponent : FragmentInjector

/** The feedback chat's component, built as Dagger builds one: dependencies(), then build(). */
object DaggerRingtoneComponent {
    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder internal constructor() {
        private var dependencies: FeedbacksContainerDependencies? = null

        fun dependencies(dependencies: FeedbacksContainerDependencies): Builder = apply { this.dependencies = dependencies }

        fun build(): RingtoneComponent = FeedbackChatComponentImpl(requireNotNull(dependencies) { "FeedbacksContainerDependencies must be set" })
    }
}

/**
 * Injects the chat with the app's configuration and the factory of its view model, which takes
 * the feedback interactor, the attached order's holder, the poll interval's query and the
 * support analytics from the container's dependencies.
 */
private class FeedbackChatComponentImpl(private val dependencies: FeedbacksContainerDependencies) : RingtoneComponent {
    private val repositoryHolder = Provider { dependencies.analyticsSession() }

    private val viewModelFactory = ChatStateFactory.create(
        PresetFactory(
            FeedbackViewModelFactory.create(Provider { dependencies.feedbackRepository() }, repositoryHolder),
            repositoryHolder,
            LocalQueryUseCaseFactory.create { dependencies.orderRepository() },
            FeedbackRequestsProvider.create { dependencies.networkComponent() },
        )
    )

    override fun inject(fragment: Fragment) {
        // Any fragment other than the chat fails here with ClassCastException.
        val instance = fragment as FeedbackChatFragment
        FeedbackChatInjector.injectConfigurationApk(instance, dependencies.errorReporter())
        FeedbackChatInjector.injectViewModelFactory(instance, viewModelFactory.get())
    }
}
