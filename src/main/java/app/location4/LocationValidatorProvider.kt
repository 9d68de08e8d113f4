/*
 * Dagger factory for LocationValidator. create captures a Provider of the mock filter. Each get
 * call asks that Provider for a filter and builds a new validator through createValidator.
 */
package app.location4

import javax.inject.Provider
import dagger.internal.Factory

class LocationValidatorProvider(private val mockLocationsChecker: Provider<app.location5.MockLocationFilter>) : Factory<LocationValidator> {
    companion object {
        @JvmStatic
        fun create(mockLocationsChecker: Provider<app.location5.MockLocationFilter>): LocationValidatorProvider =
            LocationValidatorProvider(mockLocationsChecker)

        fun createValidator(mockLocationsChecker: app.location5.MockLocationFilter): LocationValidator =
            LocationValidator(mockLocationsChecker)
    }

    override fun get(): LocationValidator =
        createValidator(this.mockLocationsChecker.get())
}
