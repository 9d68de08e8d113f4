/*
 * Builds a reporter from a coroutine scope, a callsign getter and the app config. Each Provider is
 * read only when get runs, and every get constructs a new reporter.
 */
package app

import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import app.callsign.CallsignGetter
import app.config.AppConfig

class PresenterProvider(
  private val scope: Provider<CoroutineScope>,
  private val getCallsign: Provider<CallsignGetter>,
  private val configurationApk: Provider<AppConfig>
) : dagger.internal.Factory<CallsignCrashlyticsReporter> {
  /**
   * Reads the three providers in constructor order and passes the values to createPresenter, so
   * dependencies are resolved at each call and not when the factory is built.
   */
  public override fun get(): CallsignCrashlyticsReporter =
      createPresenter(scope.get(), getCallsign.get(), configurationApk.get())

  public companion object Factory {
    // Only stores the providers; none of them is read until get is called.
    @JvmStatic
    public fun create(
      scope: Provider<CoroutineScope>,
      getCallsign: Provider<CallsignGetter>,
      configurationApk: Provider<AppConfig>,
    ): PresenterProvider = PresenterProvider(scope, getCallsign, configurationApk)

    // get builds through this path too, so it can also be used with dependencies that are already
    // resolved.
    public fun createPresenter(
      scope: CoroutineScope,
      getCallsign: CallsignGetter,
      configurationApk: AppConfig,
    ): CallsignCrashlyticsReporter = CallsignCrashlyticsReporter(scope, getCallsign, configurationApk)
  }
}
