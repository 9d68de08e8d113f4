package app.ixlezo

import com.quararo.preferences.ixlezo.online.OnlineMapsFragment

abstract class OnlineMapsInjector {

    companion object OnlineMapsInjectorFactory {
        @JvmStatic
        fun inject(
            instance: OnlineMapsFragment,
            viewModelProvider: Ti.a_2<OnlineTileViewModel>
        ) {
            // Stores the provider itself, so no view model is created here.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
