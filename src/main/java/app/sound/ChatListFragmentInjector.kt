package app.sound

import com.quararo.preferences.audio.RingtonesActivity
import javax.inject.Provider

/** Sets RingtonesActivity's reset-sounds view model provider (RingtonesActivityComponent calls it). */
internal object ChatListFragmentInjector {
    @JvmStatic
    fun inject(instance: RingtonesActivity, toolbarViewModelProvider: Provider<ResetSoundsViewModel>) {
        instance.toolbarViewModelProvider = toolbarViewModelProvider
    }
}
