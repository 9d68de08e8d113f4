/*
 * Reports mocked locations only when the app config has tracking disabled; with tracking enabled,
 * every location is treated as real.
 */
package app.location5

import android.location.Location
import android.os.Build
import app.config.AppConfig

class MockLocationFilter(configurationApk: AppConfig) {
  private val checkMocks: Boolean = when (configurationApk.isTrackingEnabled) {
    true -> false
    else -> true
  }

  /**
   * On API 31 and later the check uses isMock, and on older versions it uses isFromMockProvider.
   */
  private fun Location.isMocked(): Boolean = if (Build.VERSION.SDK_INT >= 31) isMock else isFromMockProvider

  fun isMockLocation(location: Location): Boolean = when {
    checkMocks -> location.isMocked()
    else -> false
  }
}
