/*
 * Dagger factory that builds a new LocalFlowSource around the ItemStore it obtains from its
 * provider on each get() call.
 */
package app.settings4

import javax.inject.Provider
import app.store.ItemStore

class LocalFlowProvider(
    private val local: Provider<ItemStore>,
) : dagger.internal.Factory<LocalFlowSource> {

    /**
     * The store is fetched here, when get() runs, not when the factory is constructed.
     */
    override fun get(): LocalFlowSource = provideLocalFlow(local.get())

    companion object Factory {
        @JvmStatic
        fun create(local: Provider<ItemStore>): LocalFlowProvider {
            return LocalFlowProvider(local)
        }

        fun provideLocalFlow(local: ItemStore): LocalFlowSource {
            return LocalFlowSource(local)
        }
    }
}
