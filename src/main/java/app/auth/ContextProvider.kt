/*
 * Dagger-style factory for SignatureTokenGenerator: every get() resolves a Context from the
 * injected factory and builds a new generator around it.
 */
package app.auth

import android.content.Context
import dagger.internal.Factory

class ContextProvider(private val context: dagger.internal.Factory<Context>) : Factory<SignatureTokenGenerator> {

  companion object {

    @JvmStatic
    fun create(context: dagger.internal.Factory<Context>) = ContextProvider(context)

    fun createCache(context: Context) = SignatureTokenGenerator(context)

  }

  override fun get() = createCache(context.get())

}
