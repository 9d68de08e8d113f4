/*
 * Dagger-style factory for SoundPlayer2. create wraps the two providers, and each get reads them
 * and builds a new player, so every injection gets its own scope, mutex and MediaPlayer.
 */
package app.sound3

import javax.inject.Provider
import android.content.Context
import okhttp3.OkHttpClient

class SoundPlayerProvider(
    private val context: Provider<Context>,
    private val okHttp: Provider<OkHttpClient>
): dagger.internal.Factory<SoundPlayer2> {

    companion object Factory {

        @JvmStatic
        fun create(
            context: Provider<Context>,
            okHttp: Provider<OkHttpClient>
        ) = SoundPlayerProvider(
            context,
            okHttp
        )

        fun createPlayer(
            context: Context,
            okHttp: OkHttpClient
        ) = SoundPlayer2(
            context,
            okHttp
        )

    }

    override fun get() = createPlayer(
        context = context.get(),
        okHttp = okHttp.get()
    )

}
