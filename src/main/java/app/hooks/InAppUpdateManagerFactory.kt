/*
 * A Dagger Factory that builds InAppUpdateManager instances; get resolves both providers each time
 * and constructs a new manager, so repeated calls never share one.
 */
package app.hooks

import android.content.Context
import app.driver.location.LegacyCoreContract
import javax.inject.Provider
import dagger.internal.Factory

class InAppUpdateManagerFactory(
    private val context: Provider<Context>,
    private val legacyCoreContract: Provider<LegacyCoreContract>,
) : Factory<InAppUpdateManager> {
    override fun get(): InAppUpdateManager {
        return createManager(context.get(), legacyCoreContract.get())
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            legacyCoreContract: Provider<LegacyCoreContract>
        ): InAppUpdateManagerFactory {
            return InAppUpdateManagerFactory(context, legacyCoreContract)
        }

        /**
         * A static helper that takes already resolved dependencies; get passes the provider values
         * here.
         */
        fun createManager(context: Context, legacyCoreContract: LegacyCoreContract): InAppUpdateManager {
            return InAppUpdateManager(context, legacyCoreContract)
        }
    }
}
