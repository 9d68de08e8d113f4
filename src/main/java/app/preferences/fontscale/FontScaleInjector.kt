package app.preferences.fontscale

import com.quararo.preferences.fontscale.FontScaleActivity
import com.quararo.preferences.fontscale.FontScaleViewModel
import javax.inject.Provider

/** Sets FontScaleActivity's view model provider; AppComponent calls it after BaseActivity's members. */
internal object FontScaleInjector {
    @JvmStatic
    fun inject(instance: FontScaleActivity, viewModelProvider: Provider<FontScaleViewModel>) {
        instance.viewModelProvider = viewModelProvider
    }
}
