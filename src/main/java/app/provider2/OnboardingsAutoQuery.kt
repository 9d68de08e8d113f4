/*
 * Forwards to the onboardings loader and returns its list untyped, without filtering or caching.
 */
package app.provider2

import app.remoteconfig.OnboardingsAutoLoader

class OnboardingsAutoQuery(private val onboardingsAutoRepository: OnboardingsAutoLoader) {

    fun getOnboardings(): List<*> {
        return onboardingsAutoRepository.loadOnboardings()
    }
}
