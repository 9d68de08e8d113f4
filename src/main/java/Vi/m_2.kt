package Vi

/** Minified name of kotlin's Lazy, kept as its own type because Java sources name it. */
interface m_2<out T> : Lazy<T>

private class LazyValue<out T>(value: Lazy<T>) : m_2<T>, Lazy<T> by value

/** Minified name of kotlin's LazyKt. */
object n_2 {
    /** lazy(initializer): synchronized, the initializer runs once. */
    @JvmStatic
    fun <T> b(initializer: () -> T): m_2<T> = LazyValue(lazy(initializer))
}
