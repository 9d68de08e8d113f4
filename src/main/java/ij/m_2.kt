package ij

/** Minified name of kotlin.jvm.internal's FunctionAdapter: b() is the wrapped function. */
interface m_2 {
    fun b(): Function<*>
}
