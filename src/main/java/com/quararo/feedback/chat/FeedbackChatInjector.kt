/*
 * Static setters that write the app configuration and the chat view-model factory into a
 * FeedbackChatFragment's fields, one field per call.
 */
package com.quararo.feedback.chat

import app.config.AppConfig

// Member injection for FeedbackChatFragment
abstract class FeedbackChatInjector {

    companion object {
        @JvmStatic
        fun injectConfigurationApk(instance: FeedbackChatFragment, configurationApk: AppConfig) {
            instance.configurationApk = configurationApk
        }

        @JvmStatic
        fun injectViewModelFactory(instance: FeedbackChatFragment, viewModelFactory: FeedbackChatViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
