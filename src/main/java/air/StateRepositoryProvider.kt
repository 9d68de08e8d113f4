/*
 * Acts as the injection factory for SetPushTokenRepository, imported here under the alias
 * PhotoItem. It resolves the MessageApi provider on each get and builds a new instance.
 */
package air

import javax.inject.Provider
import api.remote.MessageApi
import air.SetPushTokenRepository as PhotoItem
import dagger.internal.Factory

class StateRepositoryProvider(
    private val api: Provider<MessageApi>
) : Factory<PhotoItem> {

    override fun get(): PhotoItem {
        return newInstance(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<MessageApi>): StateRepositoryProvider {
            return StateRepositoryProvider(api)
        }

        fun newInstance(api: MessageApi): PhotoItem {
            return PhotoItem(api)
        }
    }
}
