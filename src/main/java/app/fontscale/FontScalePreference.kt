/*
 * Exposes a font-scale Cache2 by delegating to the store's "font-scale" session cache.
 */
package app.fontscale

import app.cache2.Cache2
import app.cache2.CacheStore

class FontScalePreference(
  private val cacheStore: CacheStore,
) : Cache2<FontScale> by cacheStore.sessionCache("font-scale")
