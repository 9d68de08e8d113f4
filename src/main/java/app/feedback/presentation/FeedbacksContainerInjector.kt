/*
 * Static members-injection helpers that assign the view model provider and the web launcher to
 * fields of a FeedbacksContainerFragment, as given and without checks.
 */
package app.feedback.presentation

import com.quararo.feedback.list.container.FeedbacksContainerFragment
import com.quararo.web.WebViewLauncher
import javax.inject.Provider

abstract class FeedbacksContainerInjector {
  companion object {

    @JvmStatic
    fun injectViewModelProvider(
        instance: FeedbacksContainerFragment,
        viewModelProvider: Provider<*>
    ) {
      instance.viewModelProvider = viewModelProvider
    }

    @JvmStatic
    fun injectWebFeature(instance: FeedbacksContainerFragment, webFeature: WebViewLauncher) {
      instance.webFeature = webFeature
    }
  }
}
