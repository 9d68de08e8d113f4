/*
 * Dagger factory for SoundsController. It passes the SoundManager provider on unresolved, so a
 * SoundManager is obtained only when a sound is played.
 */
package app.sound2

import app.driver.location.SoundManager
import javax.inject.Provider

class SoundsControllerProvider(
    private val soundsControllerProvider: Provider<SoundManager>
) : dagger.internal.Factory<SoundsController> {

    /**
     * Every get builds a new SoundsController. Throttling still holds across these instances
     * because its state lives in AppState.
     */
    override fun get(): SoundsController {
        return Factory.createSoundsController(
            soundsControllerProvider
        )
    }

    companion object Factory {

        @JvmStatic
        fun create(
            soundsControllerProvider: Provider<SoundManager>
        ): SoundsControllerProvider {
            return SoundsControllerProvider(
                soundsControllerProvider
            )
        }

        fun createSoundsController(
            soundsControllerProvider: Provider<SoundManager>
        ): SoundsController {
            return SoundsController(
                soundsControllerProvider
            )
        }
    }
}
