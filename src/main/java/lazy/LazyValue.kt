package lazy

/** A value taken from its provider on first read (Dagger's Lazy, as LazyFactory builds it). */
typealias LazyValue<T> = dagger.Lazy<T>

typealias Lazy<T> = dagger.Lazy<T>
