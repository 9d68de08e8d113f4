/*
 * Serves as a stateless factory for LocationSettingsGate: every get() goes through provideCheckers
 * and so creates a new SettingsResolver.
 */
package app.location2

import dagger.internal.Factory
import dagger.internal.Preconditions

@Suppress("unused")
object LocationModule : Factory<LocationSettingsGate> {
    @JvmStatic
    fun create(): LocationModule = this

    @JvmStatic
    fun provideCheckers(): LocationSettingsGate = Preconditions.checkNotNull(
        SettingsResolver(),
        "Cannot return null from a non-@Nullable @Provides method"
    )

    override fun get(): LocationSettingsGate = provideCheckers()
}
