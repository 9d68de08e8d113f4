package Vi

/** Minified name of kotlin's Function. */
typealias g_2<R> = Function<R>
