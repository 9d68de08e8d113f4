package avatar

import app.cache2.Cache2
import app.cache2.CacheStore

class AvatarRepository(private val cacheStore: CacheStore) : Cache2 {

    private val avatarStore = cacheStore.getOrCreate("avatar")

    override fun changes() = avatarStore.changes()

    /**
     * The cast assumes the "avatar" store holds only Avatar values or null.
     */
    override fun get() = avatarStore.get() as Avatar?

    fun setAvatar(avatar: Avatar?) {
        avatarStore.set(avatar)
    }

    /**
     * A non-Avatar value throws ClassCastException here and never reaches the store.
     */
    override fun set(value: Any?) = setAvatar(value as Avatar?)
}
