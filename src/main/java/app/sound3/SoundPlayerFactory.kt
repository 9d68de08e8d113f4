/*
 * Dagger-style factory: each get() builds a new SoundPlayer from the provider's current Context,
 * and static create and newSoundPlayer helpers do the same.
 */
package app.sound3

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class SoundPlayerFactory(
    private val context: Provider<Context>
) : Factory<SoundPlayer> {

    override fun get(): SoundPlayer {
        return newSoundPlayer(
                context.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(context: Provider<Context>) = SoundPlayerFactory(context)

        fun newSoundPlayer(context: Context) = SoundPlayer(context)
    }
}
