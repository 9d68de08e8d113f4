package app.auth

import android.content.Context
import di.Provider
import factory.Factory

class ContextProvider(private val context: Provider<Context>) : Factory<SignatureTokenGenerator> {

  companion object {

    @JvmStatic
    fun create(context: Provider<Context>) = ContextProvider(context)

    fun createCache(context: Context) = SignatureTokenGenerator(context)

  }

  /**
   * Each get() resolves the Context again and builds a new SignatureTokenGenerator; nothing is
   * cached.
   */
  override fun get() = createCache(context.get())

}
