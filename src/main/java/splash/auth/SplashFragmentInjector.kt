/*
 * Assigns the given view model provider to a SplashFragment's viewModelProvider field; @JvmStatic
 * lets Java call inject without going through Companion.
 */
package splash.auth

import javax.inject.Provider
import com.quararo.login.splash.SplashFragment
import com.quararo.login.splash.ISplashViewModel

abstract class SplashFragmentInjector {

    companion object {
        @JvmStatic
        fun inject(instance: SplashFragment, viewModelProvider: Provider<ISplashViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
