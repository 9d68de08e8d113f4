package app.cache2

/** The name some holders give [Cache2]: the same in-memory value with get, set and its flow. */
typealias Cache<T> = Cache2<T>
