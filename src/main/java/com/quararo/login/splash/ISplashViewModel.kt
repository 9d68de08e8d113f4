package com.quararo.login.splash

import androidx.lifecycle.LiveData

/** What SplashFragment reads of its view model: the splash state, the one-shot effects and the retry. */
interface ISplashViewModel {
    val state: LiveData<SplashViewModel.State>
    val events: LiveData<SplashEffect>

    fun retryInitialization()

    /** One-shot effects: the next screen, an error or a recreate. */
    sealed interface SplashEffect {
        data class OpenLoginByCallsignScreen(val phoneLoginEnabled: Boolean) : SplashEffect

        data object OpenLoginByPhoneScreen : SplashEffect

        data object OpenMainScreen : SplashEffect

        data class ShowError(val error: Throwable) : SplashEffect

        data object ShowDeviceIsNotSupportedMessage : SplashEffect

        data object RecreateScreen : SplashEffect
    }
}
