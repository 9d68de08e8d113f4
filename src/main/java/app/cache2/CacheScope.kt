package app.cache2

/** Which of [CacheStore]'s maps holds a value; none given means the default map. */
enum class CacheScope {
    GroupComponentFactory,
    Persistent,
}
