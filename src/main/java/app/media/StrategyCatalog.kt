package app.media

/**
 * Marker type with no methods. Each variant is a single object, so values can be compared with ==
 * or matched by type (Java callers use each variant's INSTANCE). A new variant needs the same
 * shape to keep that true.
 */
sealed interface StrategyCatalog {

    data object DefaultStrategy : StrategyCatalog
    data object RetryStrategy : StrategyCatalog
    data object CachedStrategy : StrategyCatalog
    data object BatchStrategy : StrategyCatalog
    data object StreamStrategy : StrategyCatalog
    data object FallbackStrategy : StrategyCatalog
    data object ThrottledStrategy : StrategyCatalog
    data object BufferedStrategy : StrategyCatalog
    data object LazyStrategy : StrategyCatalog
}
