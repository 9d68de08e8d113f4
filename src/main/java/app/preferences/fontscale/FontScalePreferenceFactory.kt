/*
 * Dagger factory for FontScaleViewModel built from three untyped providers. get() resolves the
 * loader and the display settings at once but wraps the saver provider in DoubleCheck.lazy, so the
 * saver is obtained only when the view model first uses it. Every get() call builds a new view
 * model with its own Lazy.
 */
package app.preferences.fontscale

import app.fontscale.ItemLoader
import app.settings.DisplaySettings
import com.quararo.preferences.fontscale.FontScaleViewModel
import dagger.Lazy
import javax.inject.Provider
import dagger.internal.DoubleCheck
import dagger.internal.Factory

internal class FontScalePreferenceFactory(
  private val getFontScale: Provider<*>,
  private val setFontScaleLazy: Provider<*>,
  private val analytics: Provider<*>
) : Factory<FontScaleViewModel> {
  override fun get(): FontScaleViewModel {
    return createPreference(
        getFontScale.get() as ItemLoader,
        DoubleCheck.lazy(setFontScaleLazy),
        analytics.get() as DisplaySettings
    )
  }

  companion object Companion {

    @JvmStatic
    fun create(
      getFontScale: Provider<*>,
      setFontScaleLazy: Provider<*>,
      analytics: Provider<*>
    ): FontScalePreferenceFactory {
      return FontScalePreferenceFactory(getFontScale, setFontScaleLazy, analytics)
    }

    fun createPreference(
      getFontScale: ItemLoader,
      setFontScaleLazy: Lazy<*>,
      analytics: DisplaySettings
    ): FontScaleViewModel {
      // The cast is unchecked because of generic erasure, so a wrong element type only fails
      // later, when the saver obtained from the Lazy is used as an ItemSaver.
      @Suppress("UNCHECKED_CAST")
      return FontScaleViewModel(getFontScale, setFontScaleLazy as Lazy<app.fontscale.ItemSaver>, analytics)
    }
  }
}
