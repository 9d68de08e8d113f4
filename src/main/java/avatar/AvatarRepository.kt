/*
 * Keeps the avatar in the cache store entry named "avatar" and exposes it as a flow, a current
 * value and a setter. set and setAvatar write the same entry.
 */
package avatar

import app.cache2.Cache2
import app.cache2.CacheStore

class AvatarRepository(private val cacheStore: CacheStore) : Cache2<Avatar> {

    private val avatarStore = cacheStore.getOrCreate<Avatar>("avatar")

    override fun flow() = avatarStore.flow()

    /**
     * The "avatar" store holds only Avatar values or null.
     */
    override fun get() = avatarStore.get()

    fun setAvatar(avatar: Avatar?) {
        avatarStore.set(avatar)
    }

    override fun set(value: Avatar?) = setAvatar(value)
}
