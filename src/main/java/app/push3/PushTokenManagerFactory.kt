/*
 * Dagger factory that assembles a PushTokenManager from four providers, calling each provider's
 * get anew whenever its own get runs. The static create stores the providers in a new factory.
 * newInstance takes already resolved values and calls the constructor directly, in the same
 * argument order: context, scope, token updater, device source.
 */
package app.push3

import javax.inject.Provider
import android.content.Context
import app.push.PushTokenUpdater
import app.push4.DeviceContext
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

class PushTokenManagerFactory(
  private val context: Provider<Context>,
  private val scope: Provider<CoroutineScope>,
  private val pushTokenInteractor: Provider<PushTokenUpdater>,
  private val tokenSources: Provider<DeviceContext>
) : Factory<PushTokenManager> {
  override fun get(): PushTokenManager = newInstance(
      context.get(), scope.get(), pushTokenInteractor.get(),
      tokenSources.get())

  companion object {
    @JvmStatic
    fun create(context: Provider<Context>, scope: Provider<CoroutineScope>,
        pushTokenInteractor: Provider<PushTokenUpdater>,
        tokenSources: Provider<DeviceContext>): PushTokenManagerFactory =
        PushTokenManagerFactory(context, scope, pushTokenInteractor,
        tokenSources)

    fun newInstance(context: Context, scope: CoroutineScope, pushTokenInteractor: PushTokenUpdater,
        tokenSources: DeviceContext): PushTokenManager = PushTokenManager(context, scope,
        pushTokenInteractor, tokenSources)
  }
}
