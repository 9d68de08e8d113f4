/*
 * Dagger factory that builds a new PreferencesManager from the Context its Provider yields, once
 * per get call; create wraps the Provider and createManager builds from a plain Context.
 */
package app.storage

import android.content.Context
import javax.inject.Provider

class PreferencesManagerProvider(private val context: Provider<Context>) :
    dagger.internal.Factory<PreferencesManager> {

    override fun get(): PreferencesManager = createManager(context.get())

    companion object Factory {
        @JvmStatic
        fun create(context: Provider<Context>): PreferencesManagerProvider {
            return PreferencesManagerProvider(context)
        }

        fun createManager(context: Context): PreferencesManager {
            return PreferencesManager(context)
        }

    }
}
