/*
 * Dagger factory creating MarkersOnMapSetting.
 */
package navigation2

import app.memory.SystemParameterSource

class MarkersOnMapSettingProvider(private val getSystemParameter: javax.inject.Provider<*>) : dagger.internal.Factory<MarkersOnMapSetting> {

    override fun get(): MarkersOnMapSetting {
        // Resolves the provider on every call and wraps the result in a new setting; a value that
        // is not a SystemParameterSource fails the cast.
        return Factory.createMarkersOnMapSetting(getSystemParameter.get() as SystemParameterSource)
    }

    companion object Factory {
        @JvmStatic
        fun create(getSystemParameter: javax.inject.Provider<*>): MarkersOnMapSettingProvider {
            return MarkersOnMapSettingProvider(getSystemParameter)
        }

        fun createMarkersOnMapSetting(getSystemParameter: SystemParameterSource): MarkersOnMapSetting {
            return MarkersOnMapSetting(getSystemParameter)
        }
    }

}
