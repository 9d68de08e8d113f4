/*
 * Supplies MockLocationFilter for injection. The config is read only inside get, and each new
 * filter fixes its mock-check decision from that config once, at construction.
 */
package app.location5

import javax.inject.Provider
import app.config.AppConfig

public class MockLocationFilterProvider(
  private val configurationApk: Provider<AppConfig>
) : dagger.internal.Factory<MockLocationFilter> {
  public override fun get(): MockLocationFilter = createFilter(configurationApk.get())

  public companion object Factory {
    // Stores the config provider without reading it, so the tracking flag is not checked here.
    @JvmStatic
    public fun create(configurationApk: Provider<AppConfig>): MockLocationFilterProvider =
        MockLocationFilterProvider(configurationApk)

    public fun createFilter(configurationApk: AppConfig): MockLocationFilter =
        MockLocationFilter(configurationApk)
  }
}
