/*
 * Dagger factory for StatusPanelSettingsReader: get() resolves a SystemParameterSource from its
 * Provider and passes it to createReader, which builds a new reader each time.
 */
package statuspanel

import dagger.internal.Factory
import javax.inject.Provider
import app.memory.SystemParameterSource

class StatusPanelSettingsReaderProvider(
  private val getSystemParameter: Provider<SystemParameterSource>,
) : Factory<StatusPanelSettingsReader> {
  override fun get(): StatusPanelSettingsReader = createReader(
    getSystemParameter = getSystemParameter.get()
  )

  companion object {
    // JvmStatic lets Java callers use create as a plain static method.
    @JvmStatic
    fun create(getSystemParameter: Provider<SystemParameterSource>):
        StatusPanelSettingsReaderProvider = StatusPanelSettingsReaderProvider(
      getSystemParameter = getSystemParameter
    )

    fun createReader(getSystemParameter: SystemParameterSource): StatusPanelSettingsReader =
        StatusPanelSettingsReader(
      getSystemParameter = getSystemParameter
    )
  }
}
