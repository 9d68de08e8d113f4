package app.push3

import Ti.a_2
import android.content.Context
import app.push.PushTokenUpdater
import app.push4.DeviceContext
import gh.d_2
import kotlinx.coroutines.CoroutineScope

class PushTokenManagerFactory(
  private val context: a_2<Context>,
  private val scope: a_2<CoroutineScope>,
  private val pushTokenInteractor: a_2<PushTokenUpdater>,
  private val tokenSources: a_2<DeviceContext>
) : d_2<PushTokenManager> {
  /**
   * Each call reads every dependency with get() and builds a new PushTokenManager. No instance is
   * cached here.
   */
  override fun get(): PushTokenManager = newInstance(
      context.get(), scope.get(), pushTokenInteractor.get(),
      tokenSources.get())

  companion object {
    @JvmStatic
    fun create(context: a_2<Context>, scope: a_2<CoroutineScope>,
        pushTokenInteractor: a_2<PushTokenUpdater>,
        tokenSources: a_2<DeviceContext>): PushTokenManagerFactory =
        PushTokenManagerFactory(context, scope, pushTokenInteractor,
        tokenSources)

    // Builds the manager directly from ready dependencies, skipping the wrappers.
    fun newInstance(context: Context, scope: CoroutineScope, pushTokenInteractor: PushTokenUpdater,
        tokenSources: DeviceContext): PushTokenManager = PushTokenManager(context, scope,
        pushTokenInteractor, tokenSources)
  }
}
