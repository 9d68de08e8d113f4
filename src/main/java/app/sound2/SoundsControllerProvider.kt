package app.sound2

import app.driver.location.SoundManager
import gh.d_2

class SoundsControllerProvider(
    private val soundsControllerProvider: Ti.a_2<SoundManager>
) : d_2<SoundsController> {

    /**
     * Hands over the provider itself, so SoundManager is resolved on each sound rather than when
     * the controller is built.
     */
    override fun get(): SoundsController {
        return Factory.createSoundsController(
            soundsControllerProvider
        )
    }

    companion object Factory {

        @JvmStatic
        fun create(
            soundsControllerProvider: Ti.a_2<SoundManager>
        ): SoundsControllerProvider {
            return SoundsControllerProvider(
                soundsControllerProvider
            )
        }

        /**
         * Returns a new controller on each call.
         */
        fun createSoundsController(
            soundsControllerProvider: Ti.a_2<SoundManager>
        ): SoundsController {
            return SoundsController(
                soundsControllerProvider
            )
        }
    }
}
